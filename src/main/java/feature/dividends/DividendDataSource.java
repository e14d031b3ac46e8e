package feature.dividends;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import jclient.MessageHandler;
import jclient.TraderSession;
import jfix.FixField;
import jfix.FixMessage;
import jfix.LegAction;
import jutils.ComboUtils;
import optionmodel.TradeDate;

/**
 * Dividend schedules from the back end: a request (35=U7, id 6094, symbol 55) is answered by 35=U8
 * with the number of payments (6090), then per payment its expiry (6091), amount (6092) and an
 * optional pay date (6093); without 6090 the back end has no schedule. A U7 carrying payments
 * stores an edited schedule. Results are handed on on the Swing event thread.
 */
public class DividendDataSource implements MessageHandler {
	static final String REQUEST = "U7";

	static final String SCHEDULE = "U8";

	private final TraderSession session;

	private final Map pending = new HashMap();

	private final Map providers = new HashMap();

	private int lastId;

	public DividendDataSource(TraderSession session) {
		this.session = session;
		session.addHandler(SCHEDULE, this);
	}

	public void execute(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	/** Asks for the schedule of the key (a symbol); the callback gets a DividendProvider. */
	public void query(Object key, LegAction action, QueryCallback callback) {
		PendingDataQuery query = new PendingDataQuery(key, action, callback);
		String id = String.valueOf(++lastId);
		pending.put(id, query);
		if (!session.send(new FixMessage(REQUEST).add(6094, id).add(55, key))) {
			pending.remove(id);
			execute(new QueryFailedRunnable(query, callback));
		}
	}

	public void onMessage(FixMessage message) {
		PendingDataQuery query = (PendingDataQuery) pending.remove(message.getField(6094));
		if (query == null) return;
		if (message.getField(6090) == null) {
			execute(new QueryFailedRunnable(query, query.callback));
			return;
		}
		DividendProvider provider = new DividendProvider(readSchedule(message), query.action);
		providers.put(query.key, provider);
		query.setResult(provider);
		execute(new QueryResultRunnable(query, query.callback));
	}

	/** Stores an edited list of payments for the key; returns its provider, now giving them. */
	DividendProvider save(Object key, List payments) {
		DividendProvider provider = (DividendProvider) providers.get(key);
		DividendScheduleFilter schedule = new DividendScheduleFilter();
		FixMessage message = new FixMessage(REQUEST).add(55, key).add(6090, new Integer(payments.size()));
		for (int i = 0; i < payments.size(); i++) {
			DividendPayment payment = (DividendPayment) payments.get(i);
			schedule.addPayment(payment);
			message.add(6091, payment.getDividendExpiryText()).add(6092, new Double(payment.getDividendPayment()));
			if (payment.getPayDate() != null) message.add(6093, payment.getPayDateText());
		}
		session.send(message);
		provider.setSchedule(schedule);
		return provider;
	}

	static DividendScheduleFilter readSchedule(FixMessage message) {
		DividendScheduleFilter schedule = new DividendScheduleFilter();
		FixField[] fields = message.getFields();
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getTag() != 6091) continue;
			try {
				TradeDate expiry = new TradeDate(fields[i].getString());
				double amount = Double.parseDouble(fields[i + 1].getString());
				String payDate = i + 2 < fields.length && fields[i + 2].getTag() == 6093 ? fields[i + 2].getString() : null;
				schedule.addPayment(new DividendPayment(amount, expiry, payDate));
			} catch (ParseException e) {
				ComboUtils.logError("bad dividend expiry", e);
			}
		}
		return schedule;
	}
}
