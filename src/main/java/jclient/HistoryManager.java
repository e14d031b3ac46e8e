package jclient;

import java.util.ArrayList;
import java.util.List;

import talrenex.history.HistoricalInterval;
import talrenex.history.HistoryObserver;

/**
 * The session's order history: passes the order manager's events on to its listeners and keeps
 * the completed orders, which it replays to each history observer that is added.
 */
public class HistoryManager implements OrderEventListener {
    private final List listeners = new ArrayList();
    private final List observers = new ArrayList();
    private final List completed = new ArrayList();

    HistoryManager(OrderManager orders) {
        orders.addOrderListener(this);
    }

    public void addListener(OrderEventListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    /** Adds an observer of the completed orders: it is given today's interval and the orders completed so far. */
    public void addHistoryListener(HistoryObserver h) {
        if (observers.contains(h)) return;
        observers.add(h);
        h.setInterval(new HistoricalInterval(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())));
        if (!(h instanceof OrderEventListener)) return;
        Object[] done = completed.toArray();
        for (int i = 0; i < done.length; i++) ((OrderEventListener)h).orderReceived((Order)done[i], true);
    }

    private talrenex.history.CompletedOrderHistory completedOrders;

    /** The history of the session's completed orders, made the first time it is asked for. */
    public synchronized talrenex.history.CompletedOrderHistory completedOrders() {
        if (completedOrders == null) completedOrders = new talrenex.history.CompletedOrderHistory();
        return completedOrders;
    }

    public void removeHistoryListener(HistoryObserver h) {
        observers.remove(h);
    }

    /** Removes an observer from both lists. */
    public void unregister(HistoryObserver h) {
        observers.remove(h);
        listeners.remove(h);
    }

    /** Forgets the completed orders and tells the listeners. */
    public void clear() {
        completed.clear();
        cleared();
    }

    public void orderReceived(Order order, boolean silent) {
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((OrderEventListener)l[i]).orderReceived(order, silent);
    }

    public void orderChanged(Order order) {
        if (order.isComplete() && !completed.contains(order)) completed.add(order);
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((OrderEventListener)l[i]).orderChanged(order);
    }

    public void cleared() {
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((OrderEventListener)l[i]).cleared();
    }
}
