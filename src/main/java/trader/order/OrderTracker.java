package trader.order;

import java.util.ArrayList;
import java.util.List;

import jclient.Order;
import trader.order.proc.OrderListener;

/** Tells its listeners of updates to the orders it tracks. */
public class OrderTracker {
    private final List listeners = new ArrayList();

    public void addListener(OrderListener l) {
        listeners.add(l);
    }

    public void fire(Order order) {
        Object[] l = listeners.toArray();
        for (int i = 0; i < l.length; i++) ((OrderListener)l[i]).orderUpdated(this, order);
    }
}
