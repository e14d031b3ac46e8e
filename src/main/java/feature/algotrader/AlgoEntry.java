package feature.algotrader;

import jclient.Order;
import jfix.TrailingKey;
import trader.common.data.table.TableEntry;

/**
 * An order run by the algo engine: started once sent, running until done unless paused. A
 * conditional algo trails one level deeper than a plain one.
 */
public class AlgoEntry {
    private final Order order;
    private final TrailingKey trailingKey;
    boolean paused;

    AlgoEntry(Order order) {
        this.order = order;
        trailingKey = new TrailingKey(order.isConditional() ? 2 : 1, order.getOrderId());
    }

    public TableEntry getEntry() { return order; }
    public Order getOrder() { return order; }
    /** Algo orders group apart from the manual orders of their symbol: a group's rows share its depth. */
    public Object getGroupKey() { return "Algo " + order.getGroupKey(); }
    public TrailingKey getTrailingKey() { return trailingKey; }

    /** Shown once sent. */
    public boolean isVisible() { return !order.isStaged(); }

    public boolean isStarted() { return !order.isStaged(); }
    public boolean isPaused() { return paused && !order.isComplete(); }
    public boolean isRunning() { return isStarted() && !paused && !order.isComplete(); }
}
