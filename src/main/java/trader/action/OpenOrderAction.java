package trader.action;

import java.util.List;

import jclient.Order;
import jclient.TraderSession;
import talrenex.OrderState;

/** Brings an order into view in the order views. */
public class OpenOrderAction {
    private final List views;

    OpenOrderAction(List views) {
        this.views = views;
    }

    /**
     * The order (a session order, or the reported state of one, found by its ClOrdID 11) is shown
     * in the given view, else in the first open view that lists it, else the first view says it
     * has none.
     */
    public void perform(Object order, OrderView view) {
        Order o = order instanceof OrderState
            ? TraderSession.getInstance().getOrderManager().find(((OrderState)order).getMessage().getInt(11, 0)) : (Order)order;
        if (view == null) {
            for (int i = 0; i < views.size() && view == null; i++) {
                if (java.util.Arrays.asList(((OrderView)views.get(i)).getOrders()).contains(o)) view = (OrderView)views.get(i);
            }
        }
        if (view == null && !views.isEmpty()) view = (OrderView)views.get(0);
        if (view != null) view.scrollToOrder(o);
    }
}
