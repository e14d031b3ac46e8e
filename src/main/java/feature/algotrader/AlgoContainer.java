/*
 * A shared singleton that tracks orders entered with an algo trading tool and reports them to row
 * listeners. On the first addListener after the session instance changes, it drops its entries,
 * subscribes to the new session's order manager and silently replays that session's current
 * orders; from then on the manager's callbacks add new entries and report completed ones.
 * Completed entries remain in the list and are only dropped by cleared or by a change of session.
 */
package feature.algotrader;

import java.util.ArrayList;
import java.util.List;

import jattrib.attribs.TradingToolId;
import jclient.Order;
import jclient.OrderEventListener;
import jclient.TraderSession;

/**
 * The algo engine's entries: one per order entered with the algo trading tool. Listeners hear new
 * entries and ended ones; it takes and follows the session's orders from its first listener on.
 */
public class AlgoContainer implements OrderEventListener {
    public static final AlgoContainer INSTANCE = new AlgoContainer();

    private final List entries = new ArrayList();
    private final List listeners = new ArrayList();
    private TraderSession session;

    public void addListener(AlgoRowListener l) {
        // Session instances are compared by identity, so any new instance triggers a fresh load.
        if (session != TraderSession.getInstance()) {
            entries.clear();
            session = TraderSession.getInstance();
            session.getOrderManager().addOrderListener(this);
            Order[] orders = session.getOrderManager().getOrders();
            // The replay happens before the new listener is added below, so that listener receives
            // these entries from refreshListener instead.
            for (int i = 0; i < orders.length; i++) orderReceived(orders[i], true);
        }
        // A duplicate listener is not added twice, but the refresh still runs, so re-adding a
        // listener inserts its running rows again.
        if (!listeners.contains(l)) listeners.add(l);
        refreshListener(l);
    }

    public void removeListener(AlgoRowListener l) {
        listeners.remove(l);
    }

    /** Gives the listener every running entry again, silently. */
    public void refreshListener(AlgoRowListener l) {
        for (int i = 0; i < entries.size(); i++) {
            AlgoEntry e = (AlgoEntry)entries.get(i);
            // Completed orders stay in the entries but are skipped here.
            if (!e.getOrder().isComplete()) l.insertRow(e, true);
        }
    }

    public void pause(AlgoEntry e, boolean paused) {
        e.paused = paused;
    }

    private AlgoEntry find(Order order) {
        for (int i = 0; i < entries.size(); i++) {
            if (((AlgoEntry)entries.get(i)).getOrder() == order) return (AlgoEntry)entries.get(i);
        }
        return null;
    }

    public void orderReceived(Order order, boolean silent) {
        // Orders from other tools and orders already tracked (compared by identity) are ignored.
        if (!TradingToolId.isAlgo(order.getDetails().getTradingTool()) || find(order) != null) return;
        AlgoEntry e = new AlgoEntry(order);
        entries.add(e);
        // Iterates over a copy, so a listener can add or remove listeners during its callback.
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((AlgoRowListener)l[i]).insertRow(e, silent);
    }

    public void orderChanged(Order order) {
        AlgoEntry e = find(order);
        // Only completed orders are reported; a later change to an order that is already complete
        // reports it again.
        if (e == null || !order.isComplete()) return;
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((AlgoRowListener)l[i]).removeRow(e);
    }

    public void cleared() {
        entries.clear();
    }
}
