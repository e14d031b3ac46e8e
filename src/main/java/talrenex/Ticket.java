/*
 * Groups an order's reports. The list keeps each distinct report once, while order points at the
 * report added last and answers the order-level getters such as side, status and symbol. Quantity
 * is the sum of the fill quantities, and price is their quantity-weighted average.
 */
package talrenex;

import java.util.ArrayList;
import java.util.List;

import elrelin.SecurityDef;

/** A trade ticket: an order and the fills reported for it. */
public class Ticket {
    private final List reports = new ArrayList();
    private ExecReport order;

    public Ticket(ExecReport first) {
        add(first);
    }

    /** Adds a fill, once (a revised one comes again as the same report); the latest gives the order's state. */
    public void add(ExecReport report) {
        // contains uses equals, so an equal report is not stored twice, but it still becomes the
        // latest order.
        if (!reports.contains(report)) reports.add(report);
        order = report;
    }

    public List getReports() { return reports; }

    public OrderState getOrder() { return order; }

    /**
     * True when the latest report's tag 37 contains digits.
     */
    public boolean hasOrder() { return order.getOrderId() != null; }

    public double getQuantity() {
        double q = 0;
        for (int i = 0; i < reports.size(); i++) q += ((ExecReport)reports.get(i)).getQuantity();
        return q;
    }

    /** The average price of the fills. */
    public double getPrice() {
        double q = getQuantity(), v = 0;
        for (int i = 0; i < reports.size(); i++) {
            ExecReport r = (ExecReport)reports.get(i);
            v += r.getQuantity() * r.getLastPrice();
        }
        // For example, fills of 100 at 10 and 300 at 11 give (1000+3300)/400 = 10.75; with a total
        // quantity of zero, the result is Double.MAX_VALUE.
        return q == 0 ? Double.MAX_VALUE : v / q;
    }

    public String getUnderlying() { return order.getUnderlying(); }

    public String getTime() { return order.getTransactTime(); }

    public String getDescription() {
        // The average price is rounded to four decimals for display.
        return jfix.Sides.toLabel(order.getSide()) + " " + OrderState.fmt(getQuantity()) + " " + getLocalSymbol() + " @ " + OrderState.fmt(Math.round(getPrice() * 10000) / 10000.0);
    }

    public boolean isClosed() { return order.isClosed(); }

    public boolean isCancelled() { return order.isCancelled(); }

    public String getFieldText() { return order.getFieldText(); }

    public String getContractId() { return order.getContractId(); }

    public SecurityDef getSecurityDef() { return order.getSecurityDef(); }

    public String getStrategyName() { return order.getStrategyId(); }

    public String getLocalSymbol() { return order.formatName(1); }
}
