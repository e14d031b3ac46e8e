package jclient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jfix.FixMessage;
import jfix.FixOrderState;

/**
 * The session's orders: sends new orders (35=D) and cancel requests (35=F) to the back end and
 * applies its execution reports (35=8, keyed by ClOrdID 11) and cancel rejects (35=9, OrigClOrdID 41).
 */
public class OrderManager implements MessageHandler {
    static final String REPORT = "8";
    static final String CANCEL_REJECT = "9";

    private final TraderSession session;
    private final Map orders = new LinkedHashMap();
    private final List listeners = new ArrayList();
    private final trader.common.order.CompletedOrderStore completedOrders = new trader.common.order.CompletedOrderStore();
    private int lastCancelId;

    OrderManager(TraderSession session) {
        this.session = session;
    }

    /** The completed orders the history has received. */
    public trader.common.order.CompletedOrderStore getCompletedOrders() {
        return completedOrders;
    }

    public void addOrderListener(OrderEventListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeOrderListener(OrderEventListener l) {
        listeners.remove(l);
    }

    /** All orders of the session, oldest first. */
    public Order[] getOrders() {
        return (Order[])orders.values().toArray(new Order[orders.size()]);
    }

    /** The orders on one contract (SecurityQuote.getKey()), oldest first. */
    public Order[] getOrders(Object contractKey) {
        List list = new ArrayList();
        Order[] all = getOrders();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getQuote() != null && all[i].getQuote().getKey().equals(contractKey)) list.add(all[i]);
        }
        return (Order[])list.toArray(new Order[list.size()]);
    }

    public Order find(int orderId) {
        return (Order)orders.get(new Integer(orderId));
    }

    /** Sends a new order; false when there is no connection (the order stays staged). */
    public boolean place(Order order) {
        if (!session.send(order.toNewOrderMessage())) return false;
        order.setState(FixOrderState.A);
        orders.put(new Integer(order.getOrderId()), order);
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((OrderEventListener)l[i]).orderReceived(order, false);
        order.changed();
        return true;
    }

    /** Asks the back end again for the state of each order not yet done (35=H per order). */
    public void refresh() {
        Order[] all = getOrders();
        for (int i = 0; i < all.length; i++) {
            if (!all[i].isComplete()) session.send(new FixMessage('H').add(11, new Integer(all[i].getOrderId())));
        }
    }

    /** The cancel request (35=F) for an order. */
    public FixMessage cancelRequest(Order order) {
        return new FixMessage('F').add(11, "C" + (++lastCancelId)).add(41, new Integer(order.getOrderId()))
            .add(55, order.getSymbol()).add(54, String.valueOf(order.getSide()));
    }

    /** Sends a cancel request and marks its order cancel-pending. */
    public boolean submit(FixMessage cancel) {
        Order order = find(cancel.getInt(41, 0));
        if (order == null || !session.send(cancel)) return false;
        order.setCancelPending(true);
        fireChanged(order);
        return true;
    }

    public void onMessage(FixMessage message) {
        if (CANCEL_REJECT.equals(message.getType())) {
            Order order = find(message.getInt(41, 0));
            if (order == null) return;
            order.setCancelPending(false);
            fireChanged(order);
            return;
        }
        Order order = find(message.getInt(11, 0));
        if (order == null) return;
        if (order.getSecurityQuote() == null && message.getField(6008) != null) {
            order.setQuote(session.getQuoteManager().getQuote(message.getInt(6008, 0), order.getSymbol(), message.getField(100)));
        }
        order.apply(message);
        fireChanged(order);
    }

    private void fireChanged(Order order) {
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((OrderEventListener)l[i]).orderChanged(order);
        order.changed();
    }
}
