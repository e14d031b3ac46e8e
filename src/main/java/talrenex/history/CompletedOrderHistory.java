/*
 * Keeps the client's completed-order history, with a worker thread, started on connect when the
 * account has order history, that takes posted HistoryTasks and completed orders. Subscribers
 * register per AppKey in listenersByKey. When a key first appears and no history has been
 * requested yet, an order status request is sent from a start time built from the settings. Orders
 * passed to processOrder get completion details attached, are posted for storage and are pushed to
 * order and event listeners. A disconnect clears the store and handlers and resets
 * historyRequested so the next connect queries again. Separately, providers can pull the stored
 * orders, filtered by weekday.
 */
package talrenex.history;

import feature.configure.data_holders.TimeSetting;
import feature.messages.Message;

import jattrib.attribs.history.CompletedEventType;
import jattrib.attribs.history.CompletedOrderReason;
import jattrib.attribs.history.CompletedOrderTime;
import jattrib.attribs.history.CompletedOrderType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jbasket.BasketOrder;

import jclient.ClientOrder;
import jclient.TraderSession;

import talrenex.ExecutionReport;
import talrenex.ExecutionReports;

import jfix.FixOrderState;
import jfix.OrderStatusRequest;

import jutils.CalendarUtils;
import jutils.ComboUtils;
import jutils.Environment;
import jutils.SafeSet;
import jutils.TimeStamp;
import jutils.thread.WorkerThread;

import trader.common.order.CompletedOrderStore;
import trader.order.proc.CloningType;

public class CompletedOrderHistory {
	
	/**
	 * Compared by identity in updateSubscriptions: this exact array means every key already known,
	 * while any other empty array means none.
	 */
	private static final AppKey[] NO_KEYS= new AppKey[0];
	/** How many blinking buttons were set up while ComboUtils.flag was set. */
	static int counter;
	/**
	 * AppKey to ListenerSet; a key stays in the map only while at least one subscriber holds it.
	 */
	final Map listenersByKey= new HashMap();
	private final WorkerThread worker= new WorkerThread("OrderHistoryMgr", null, new WorkerHandler(this));
	private Set listeners= new SafeSet();
	/**
	 * Latches true once the account reports order history; until then startWorker checks again on
	 * each connect.
	 */
	private boolean historyEnabled;
	/**
	 * Start time of the last request built, set before the send, so it is recorded even when the
	 * send fails; RefreshCompletedOrdersTask compares against it.
	 */
	String lastStartTime;
	/**
	 * Set after a successful send and cleared by ClearCompletedOrdersTask; while true, new keys
	 * are loaded from the store instead of queried.
	 */
	boolean historyRequested;

	private TraderSession client() {
		return TraderSession.getInstance();
	}
	
	/**
	 * Looked up through the session on each call rather than held in a field.
	 */
	CompletedOrderStore orderService() {
		return client().getOrderManager().getCompletedOrders();
	}

	/**
	 * Only registers for connection events; the worker is started on the first connection open.
	 */
	public CompletedOrderHistory() {
		client()
			.getConnection()
			.addListener(new HistoryConnectionListener(this));
	}

	/**
	 * Runs on each connection open; the alive check keeps a reconnect from starting the worker
	 * again.
	 */
	void startWorker() {
		if(!historyEnabled) 
			historyEnabled= client().getAccount().hasOrderHistory();
		
		if(!historyEnabled) return;
		if(worker.isAlive()) return;

		worker.start();
	}
	
    public void stop() {
        worker.shutdown();
    }

	
	/**
	 * The start time is computed from the app's own key on the caller's thread; the posted task
	 * compares it with lastStartTime.
	 */
	public void refresh() {
        final String startTime= computeStartTime(new AppKey(Environment.getAppId()));
		worker.post(new RefreshCompletedOrdersTask(this, startTime));
	}

	/**
	 * For a done order, adds CompletedOrderTime, CompletedOrderType and, when the report carries
	 * text, CompletedOrderReason, all read from the last execution report; an order with no usable
	 * report is only logged.
	 */
	public static void attachCompletionDetails(ClientOrder p) {
		ExecutionReports reports= p.getReports();
		if(reports== null || reports.isEmpty() || reports.lastElement()== null) {
			ComboUtils.logError("No report for order:"+p);
			return;
		}
		final ExecutionReport rpt= (ExecutionReport)reports.lastElement();
		if(p.isDone()) {
			final CompletedOrderTime timeAttribute= new CompletedOrderTime();
			TimeStamp completionTime= TimeStamp.parse(p.getCompletionTime());
			// Falls back to the report's transact time when the order has no parsable completion
			// time.
			if(completionTime== null) completionTime= TimeStamp.parse(rpt.getTransactTime());
			if(completionTime== null) ComboUtils.logError("Unable to identify completion time:\norder:"+p+"\nrpt:"+rpt);
			timeAttribute.setValue(completionTime);

            final CompletedOrderType typeAttribute= new CompletedOrderType();
            CompletedOrderReason reason= null;
            CompletedEventType eventType= CompletedEventType.UNKNOWN;

            FixOrderState orderState= p.getState();
            // FixOrderState.F maps to FILLED, FixOrderState.I and R to CANCELLED_BY_USER. Any other
            // state stays UNKNOWN.
            if(orderState== FixOrderState.F)
			    eventType= CompletedEventType.FILLED;
            else if(p.getState()== FixOrderState.I || p.getState()== FixOrderState.R)
                eventType= CompletedEventType.CANCELLED_BY_USER;
            else
                ComboUtils.logError("Unexpected completed order:"+p.getState()+" cumFill:"+p.getCumFill());

            // Refines a user cancel: execType 'C' gives EXPIRED, but report text, execType 56 or
            // reject code 51 or 52 turn it into CANCELLED_BY_SYSTEM. Example: state I, execType
            // 'C', empty text and reject code 0 ends as EXPIRED; the same with reject code 51 ends
            // as CANCELLED_BY_SYSTEM.
            if(eventType== CompletedEventType.CANCELLED_BY_USER) {
                if(rpt.getExecType()== 'C')
                    eventType= CompletedEventType.EXPIRED;


                final String rptText= rpt.getText();
                if(ComboUtils.hasText(rptText)) {
                    eventType= CompletedEventType.CANCELLED_BY_SYSTEM;
                    reason= new CompletedOrderReason();
                    final Message message= Message.parse(rptText);
                    reason.setValue(message.getDescription());
                } else if(rpt.getExecType()== 56) {
                    eventType= CompletedEventType.CANCELLED_BY_SYSTEM;
                } else if(p.getRejectCode()== 51) {
                    eventType= CompletedEventType.CANCELLED_BY_SYSTEM;
                } else if(p.getRejectCode()== 52) {
                    eventType= CompletedEventType.CANCELLED_BY_SYSTEM;
                }
            }
            typeAttribute.setValue(eventType);
            p.getAttributes().add(timeAttribute);
            p.getAttributes().add(typeAttribute);
            if(reason!= null)
                p.getAttributes().add(reason);

		}
	}
	

	
	/**
	 * A null listener is ignored; the change is posted to the worker instead of being applied on
	 * the caller's thread.
	 */
	public void subscribe(AppKey[] appKeys, HistorySubscriber l) {
        if (l != null)
            worker.post(
                new SubscribeTask(this, appKeys, l));
    }

	/**
	 * Posts NO_KEYS, which updateSubscriptions takes as every known key.
	 */
	public void subscribeAll(HistorySubscriber l) {
		if(l== null) return;
		subscribe(NO_KEYS, l);
	}

    /**
     * Brings the listener's keys in line with appKeys (NO_KEYS: every known key; null: none),
     * dropping keys it no longer asks for and adding new ones. Map entries are removed only after
     * the loop, since removing during keySet iteration would throw
     * ConcurrentModificationException.
     */
    void updateSubscriptions(AppKey[] appKeys, HistorySubscriber listener) {
		// Without order history on the account, the call only logs and changes nothing.
		if(!client().getAccount().hasOrderHistory()) {
			ComboUtils.logError("Unexpected call:updateListenerSync()");
			return;
		}
		// Example: NO_KEYS with keys A and B known gives {A,B}; null gives an empty set, so the
		// listener leaves every key and no new key is created.
		final Set requestedKeys= new HashSet(appKeys== NO_KEYS ? listenersByKey.keySet() : Arrays.asList(appKeys!= null ? appKeys : NO_KEYS));
		final List removedKeys= new ArrayList();
		final List addedKeys= new ArrayList();
		final List addedHandler= new ArrayList();
		final List removedHandler= new ArrayList();
		final List subscribedKeys= new ArrayList();
		boolean isSubscribed= false;
		
		
		// Update the listener's membership in the sets of known keys
		for (Iterator iterator = listenersByKey.keySet().iterator(); iterator.hasNext();) {
			final AppKey key = (AppKey) iterator.next();
			ListenerSet listeners= (ListenerSet) listenersByKey.get(key);
			// Each known key ends one of three ways: held and still requested stays; held but no
			// longer requested is removed and noted in removedHandler, and in removedKeys if the
			// set empties; not held but requested is joined and noted in subscribedKeys.
			isSubscribed= listeners.contains(listener);
			if(isSubscribed) {
				if(!(isSubscribed= requestedKeys.contains(key))) {
					listeners.remove(listener);
					removedHandler.add(key);
					if(listeners.isEmpty()) {
						removedKeys.add(key);
					}
				}
			}
			if(!isSubscribed) {
				isSubscribed= listeners.contains(listener);
				if(!isSubscribed) {
					isSubscribed= requestedKeys.contains(key);
					if(isSubscribed) {	
						listeners.add(listener);
						subscribedKeys.add(key);
						addedHandler.add(key);
					}
				}
			}
		}

		// Create listener sets for requested keys that are not known yet
		for (Iterator iterator = requestedKeys.iterator(); iterator.hasNext();) {
			final AppKey key = (AppKey) iterator.next();
			final boolean found= listenersByKey.containsKey(key);
			if(!found) {
				// A new set starts with only this listener; addedKeys decides below whether the
				// key is queried or loaded from the store.
				final ListenerSet listeners= new ListenerSet(this);
				listeners.add(listener);
				listenersByKey.put(key, listeners);
				addedKeys.add(key);
			}
		}
        
		// A handler that throws is only logged, so empty keys are still dropped and new keys still
		// handled below.
		try {
			final OrderHistoryHandler handler= listener.getHandler();
			for (Iterator iterator = removedHandler.iterator(); iterator.hasNext();) {
				final AppKey key = (AppKey) iterator.next();
				handler.removeKey(key);
			}
			// Keys that already existed have their orders in the store, so they load at once.
			loadOrders(listener, subscribedKeys);
		} catch(Exception e) {
			ComboUtils.logException(e);
		}

		// Drop keys that have no listeners left
		for (Iterator iterator = removedKeys.iterator(); iterator.hasNext();) {
			AppKey key = (AppKey) iterator.next();
			listenersByKey.remove(key);
		}

		// Query new keys, unless the history has already been requested
		if(!historyRequested) {
			// Each added key gets its own request here, even after the first send sets
			// historyRequested.
			for (Iterator iterator = addedKeys.iterator(); iterator.hasNext();) {
				AppKey key = (AppKey) iterator.next();
				requestCompletedOrders(key);
			}
			return;
		}

		// With history already requested, new keys are loaded from the store instead of queried
		// again.
		loadOrders(listener, addedKeys);		
	}
    
	/**
	 * A false send only logs and leaves historyRequested unset, so RequestCompletedOrdersTask
	 * tries again on the next connect; an exception is logged and also leaves it unset.
	 */
	void requestCompletedOrders(final AppKey key) {
		ComboUtils.logInfo("Query completed orders for:"+key);
		
		final String startTime= computeStartTime(key);
		final OrderStatusRequest request= new OrderStatusRequest(startTime, null);
		lastStartTime= startTime;
		try {
			boolean sent= client().getFixSession().send(request);
			if(!sent) {
				ComboUtils.logWarning("Unable to send order status requst:"+sent+" will re-try once connected");
				return;
			}
			historyRequested= true;
		}catch(Exception e) {
			ComboUtils.logException(e);
		}
	}

	
	/**
	 * The custom start time is used only when the history options enable it and the setting has
	 * text; otherwise TimeSetting.DEFAULT is used.
	 */
	private String computeStartTime(AppKey key) {
		String historyStartTime= null;
		if(client().getSettings().getHistoryOptions().useCustomStartTime()) {
			final String startTime= client().getSettings().getGeneralSettings().getHistoryStartTime();
			if(ComboUtils.hasText(startTime))
				historyStartTime= formatStartTime(TimeSetting.parse(startTime), key);
		}
		if(historyStartTime== null) {
			historyStartTime= formatStartTime(TimeSetting.DEFAULT, key);
		}
		return historyStartTime;
	}

    /**
     * This call will only return true if the given time is
     * after the start date for this key
     */
    public boolean isAfterStart(final AppKey appKey, final TimeStamp startTime) {
        if (startTime== null) return false;
        // Compares the formatted strings lexically, so the result follows the string order of
        // TimeStamp.format().
        return startTime.format().compareTo(computeStartTime(appKey))>=0;
    }

	/**
	 * Reads the hour from characters 0-1 and the minute from characters 3-4 of a 12-hour time and
	 * converts to 24-hour: 12 AM becomes 0, 12 PM stays 12, other PM hours gain 12. Example: 07:30
	 * PM gives today at 19:30, or yesterday at 19:30 if that time is still ahead.
	 */
	public static String formatStartTime(TimeSetting startTime, final AppKey key) {
		String startTimeStr= startTime.getTime();
		int hour= Integer.parseInt(startTimeStr.substring(0,2));
		int min= Integer.parseInt(startTimeStr.substring(3,5));
		
		if(hour== 12) {
			if (startTime.isAm()) hour= 0;
		}
		if(hour!= 12 && !startTime.isAm()) hour+= 12;

		TimeStamp calendar = TimeStamp.now();
		CalendarUtils.clearTime(calendar);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);

		// Step back a day at a time until the start lies in the past
		while(calendar.getTimeInMillis() > TimeStamp.currentTime()) {
			calendar= calendar.addDays(-1);
		}
		
		return calendar.format();
	}
	
    
	public void unsubscribe(HistorySubscriber listener) {
		worker.post(new UnsubscribeTask(this, listener));
	}
	

	/**
	 * Takes the listener out of each key it holds, dropping keys left empty, tells the handler to
	 * drop those keys, then flushes it.
	 */
	void cancelListener(HistorySubscriber listener) {
		List orders= new ArrayList();
		boolean isSubscribed= false;
		
		// Take the listener out of the keys it is subscribed to
		for (Iterator iterator = listenersByKey.keySet().iterator(); iterator.hasNext();) {
			final AppKey key = (AppKey) iterator.next();
			ListenerSet listeners= (ListenerSet) listenersByKey.get(key);
			isSubscribed= listeners.remove(listener);
			if(isSubscribed) {
				orders.add(key);
				// Entries are dropped through the iterator, so removing inside the loop is allowed
				// here.
				if(listeners.isEmpty()) iterator.remove();
			}
		}
		for (Iterator iterator= orders.iterator(); iterator.hasNext();) {
			final AppKey appKey = (AppKey) iterator.next();
			listener.getHandler().removeKey(appKey);
		}
		// Flushes even when the listener held no key.
		listener.getHandler().flush();
	}
	

	
	/**
	 * Does nothing while disconnected; otherwise the finally flushes the handler even when a load
	 * throws, and that exception still reaches the caller.
	 */
	private void loadOrders(final HistorySubscriber listener, final List keys) {
		if(!isConnected()) return;
		
		try {
			for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
				final AppKey key = (AppKey) iterator.next();
                orderService().load(key, listener.getHandler());
			}
		} finally {
			listener.getHandler().flush();
		}
	}

	private boolean isConnected() {
		return client().isConnected();
	}

	void onDisconnected() {
		worker.post(new ClearCompletedOrdersTask(this));
	}

	/**
	 * A subscriber on several keys appears in several ListenerSets; gathering them into a HashSet
	 * first clears each handler once.
	 */
	void clearAllListeners() {
        List infos= new ArrayList(listenersByKey.values());
        Set distinctListeners= new HashSet();
        for (Iterator iter = infos.iterator(); iter.hasNext();) {
            ListenerSet info = (ListenerSet) iter.next();
            distinctListeners.addAll(info);
        }
        for (Iterator iterator = distinctListeners.iterator(); iterator
                .hasNext();) {
            HistorySubscriber listener = (HistorySubscriber) iterator.next();
            listener.getHandler().clear();
        }
    }

	void onConnected() {
		worker.post(new RequestCompletedOrdersTask(this));
    }

	/**
	 * Handles each item taken off the worker: tasks run, orders go to the store, anything else is
	 * logged.
	 */
	void dispatch(final Object p) {
		if(p instanceof HistoryTask)
			((HistoryTask)p).run();
		else if(p instanceof ClientOrder)
			forwardOrder((ClientOrder)p);
		else
			ComboUtils.logError("Unexpected item:"+p);
	}

	/**
	 * Skips internal, suppressed and already stored orders, attaches completion details on the
	 * caller's thread, posts the order for storage and notifies listeners at once, so listeners
	 * may see an order before the store holds it.
	 */
	public void processOrder(final ClientOrder p) {
		if(p== null) return;
		if(p.isInternal()) return;
		if(p.isSuppressed()) return;

		// Skip orders the store already holds
        if (orderService().contains(p)) {
            return;
        }

		attachCompletionDetails(p);
		worker.post(p);
		notifyListeners(p);
	}

	private void forwardOrder(ClientOrder order) {
		// An order posted while connected but handled after a disconnect is not stored.
		if(!isConnected()) return;
        orderService().store(order);
	}



	/**
	 * The clone gets its state from the original's report and then goes through processOrder like
	 * any completed order.
	 */
	public void recordDuplicate(ClientOrder p, ExecutionReport original) {
		final ClientOrder duplicate= new ClientOrder(p, CloningType.DUPLICATE);
		applyReportState(p, duplicate, original);
		processOrder(duplicate);
	}
	
	public void recordBasketDuplicate(BasketOrder original, ExecutionReport rpt, ExecutionReports reports) {
		// Only a done basket order is duplicated; the clone keeps the original's origin and takes
		// the given reports.
		if (!original.isDone()) return;
		final ClientOrder duplicate= new BasketOrder(original, original.getBasket(), CloningType.DUPLICATE);
		duplicate.setOrigin(original.getOrigin());
		applyReportState(original, duplicate, rpt);
        // Copy reports over
        duplicate.setReports(null, reports);

		processOrder(duplicate);
	}
	
	/**
	 * Starts the duplicate in state B, switches it to F when the report fills the original, then
	 * applies the report itself.
	 */
	private void applyReportState(final ClientOrder original, final ClientOrder duplicate, final ExecutionReport rpt) {
		duplicate.setDuplicate(true);
		duplicate.setOrderId(rpt.getOrderId());
		duplicate.setState(FixOrderState.B);
		duplicate.setLastReport(rpt);
		if(duplicate.getState() != FixOrderState.I) {
			if(original.isFilledBy(rpt))
				duplicate.setState(FixOrderState.F);
		}
		
		duplicate.applyReport(rpt);
	}


	/** Told of each completed order as a history event. */
	private final Set eventListeners= new SafeSet();
	/** The days (Calendar.DAY_OF_WEEK) each provider asked for. */
	private final Map requests= new HashMap();

	public void addListener(final HistoryEventListener l) {
		if(l!= null) eventListeners.add(l);
	}

	public void removeListener(final HistoryEventListener l) {
		eventListeners.remove(l);
	}

	/** Gives the provider's observer the stored completed orders of those days. */
	public void request(final Set days, final HistoryObserverProvider provider) {
		// Replaces any days the provider asked for before.
		requests.put(provider, days);
		deliver(provider);
	}

	/** Gives the provider's observer its orders again from the start; all days when it asked for none. */
	public void reload(final HistoryObserverProvider provider) {
		deliver(provider);
	}

	public void cancel(final HistoryObserverProvider provider) {
		requests.remove(provider);
	}

	/**
	 * Sends the whole store again: reset, load started, one record per order whose weekday is in
	 * the provider's days (every order when days is null, including providers never requested or
	 * cancelled), then load finished.
	 */
	private void deliver(final HistoryObserverProvider provider) {
		final Set days= (Set) requests.get(provider);
		final HistoryObserver observer= provider.provide();
		observer.onReset();
		observer.onLoadStarted();
		final List orders= orderService().getOrders();
		for (int i= 0; i < orders.size(); i++) {
			final ClientOrder p= (ClientOrder) orders.get(i);
			final Calendar c= Calendar.getInstance();
			// An order time of 0 keeps the current time, so such an order counts as placed on
			// today's weekday.
			if(p.getOrderTime() != 0) c.setTimeInMillis(p.getOrderTime());
			// Example: days {2}, Calendar.MONDAY, passes only orders placed on a Monday in the
			// default time zone.
			if(days== null || days.contains(new Integer(c.get(Calendar.DAY_OF_WEEK))))
				observer.onRecord(new jclient.HistoryRecord(p));
		}
		observer.onLoadFinished();
	}

	public void addListener(final OrderListener l) {
		if(l== null) return;
		listeners.add(l);
	}
	public void removeListener(final OrderListener l) {
		if(l== null) return;
		listeners.remove(l);
	}



	/**
	 * Order listeners are told first, then each event listener gets its own new HistoryRecord.
	 */
	private void notifyListeners(final ClientOrder p) {
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			final OrderListener l = (OrderListener) iterator.next();
			l.orderCompleted(p);
		}
		for (Iterator iterator = eventListeners.iterator(); iterator.hasNext();) {
			((HistoryEventListener) iterator.next()).onEvent(new jclient.HistoryRecord(p));
		}
	}
}
