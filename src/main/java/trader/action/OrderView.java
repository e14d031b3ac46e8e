package trader.action;

import jclient.Order;

/** A view that lists orders and can bring one into view. */
public interface OrderView {
    Order[] getOrders();

    void scrollToOrder(Order order);
}
