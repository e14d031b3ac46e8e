package jclient;

import java.util.HashMap;
import java.util.Map;

import talrenex.ExecutionReport;
import trader.order.OrderSource;

/** The session's orders by order id, as their execution reports build them. */
public class OrderLookup {
    private final Map orders = new HashMap();

    public synchronized ClientOrder find(long orderId) {
        return (ClientOrder)orders.get(new Long(orderId));
    }

    /** Applies the report to its order, made when it is the first of that order. */
    public synchronized ClientOrder update(ExecutionReport report, Account account) {
        if (report.getOrderId() == null) return null;
        Long id = new Long(report.getOrderId().getValue());
        ClientOrder order = (ClientOrder)orders.get(id);
        if (order == null) orders.put(id, order = new ClientOrder(account, OrderSource.SESSION));
        order.applyReport(report);
        return order;
    }
}
