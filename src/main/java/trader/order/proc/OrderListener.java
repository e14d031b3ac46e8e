package trader.order.proc;

import jclient.Order;
import trader.order.OrderTracker;

/** Hears updates of the orders a tracker follows. */
public interface OrderListener {
    void orderUpdated(OrderTracker tracker, Order order);
}
