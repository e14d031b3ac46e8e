package jclient;

import java.util.ArrayList;
import java.util.List;

import jfix.FixOrderState;
import jfix.OrderId;
import talrenex.ExecReport;
import talrenex.ExecutionReport;
import talrenex.ExecutionReports;
import talrenex.ReportBase;
import talrenex.Ticket;
import trader.order.OrderSource;
import trader.order.proc.CloningType;

/** An order as the back end's execution reports tell it. */
public class ClientOrder {
    private Account account;
    private OrderSource origin;
    private ReportBase report;
    private int status;
    private double avgPrice = Double.MAX_VALUE;
    private double filledQty;
    private double lastPrice;
    private int ddeContextId;
    private int ddeId;
    private ExecutionReports reports = new ExecutionReports();
    private ExecutionReport lastReport;
    private FixOrderState state = FixOrderState.B;
    private OrderId orderId;
    private boolean duplicate;
    private final List attributes = new ArrayList();

    public ClientOrder(Account account, OrderSource origin) {
        this.account = account;
        this.origin = origin;
    }

    /** A copy of the order; its reports are copied into a list of its own. */
    public ClientOrder(ClientOrder o, CloningType type) {
        this(o.account, o.origin);
        report = o.report;
        avgPrice = o.avgPrice;
        filledQty = o.filledQty;
        lastPrice = o.lastPrice;
        reports.addAll(o.reports);
        lastReport = o.lastReport;
        state = o.state;
        orderId = o.orderId;
    }

    public Account getAccount() { return account; }

    public void setAccount(Account account) { this.account = account; }

    /** The session's own number for the order (ClOrdID, tag 11); 0 when it has none. */
    public int getSessionTag() {
        ReportBase r = lastReport != null ? lastReport : report;
        String tag = r == null ? null : r.getMessage().getField(11);
        return tag == null || !tag.matches("\\d+") ? 0 : Integer.parseInt(tag);
    }

    /** The ticket of the order's fills; null while it has none. */
    public Ticket getTicket() {
        Ticket ticket = null;
        for (int i = 0; i < reports.size(); i++) {
            ExecutionReport r = (ExecutionReport)reports.get(i);
            if (r.getQuantity() == 0) continue;
            if (ticket == null) ticket = new Ticket(new ExecReport(r));
            else ticket.add(new ExecReport(r));
        }
        return ticket;
    }

    public int getDdeId() { return ddeId; }

    public int getDdeContextId() { return ddeContextId; }

    public void setDdeId(int contextId, int id) {
        ddeContextId = contextId;
        ddeId = id;
    }

    public void setReport(ReportBase report) {
        this.report = report;
        if (orderId == null) orderId = report.getOrderId();
    }

    public void setStatus(int status) { this.status = status; }

    public void setAvgPrice(double avgPrice) { this.avgPrice = avgPrice; }

    public double getAvgPrice() { return avgPrice; }

    public void setFilledQty(double filledQty) { this.filledQty = filledQty; }

    public void setLastPrice(double lastPrice) { this.lastPrice = lastPrice; }

    public double getLastPrice() { return lastPrice; }

    public OrderSpec getSpec() { return new OrderSpec(report); }

    public OrderId getOrderId() { return orderId; }

    public void setOrderId(OrderId orderId) { this.orderId = orderId; }

    public long getOrderTime() { return report == null ? 0 : report.getOrderTime(); }

    public boolean isCombo() { return report != null && report.isCombo(); }

    public ExecutionReports getReports() { return reports; }

    public void setReports(ExecutionReport last, ExecutionReports reports) {
        this.reports = reports;
        if (last != null) lastReport = last;
    }

    public boolean isDone() { return state == FixOrderState.F || state == FixOrderState.I || state == FixOrderState.R; }

    /** The transact time of the last report; null without one. */
    public String getCompletionTime() {
        return lastReport == null ? null : lastReport.getTransactTime();
    }

    public FixOrderState getState() { return state; }

    public void setState(FixOrderState state) { this.state = state; }

    public double getCumFill() { return filledQty; }

    /** The reason the order was rejected (tag 103); 0 for none. */
    public int getRejectCode() {
        return lastReport == null ? 0 : lastReport.getMessage().getInt(103, 0);
    }

    public List getAttributes() { return attributes; }

    /** A placeholder made from a report is no order of the session. */
    public boolean isInternal() { return origin == OrderSource.REPORT; }

    /** An order of which no report came is not shown. */
    public boolean isSuppressed() { return reports.isEmpty(); }

    public OrderSource getOrigin() { return origin; }

    public void setOrigin(OrderSource origin) { this.origin = origin; }

    public void setDuplicate(boolean duplicate) { this.duplicate = duplicate; }

    public ExecutionReport getLastReport() { return lastReport; }

    public void setLastReport(ExecutionReport report) { lastReport = report; }

    /** True when the report's cumulative quantity reaches the quantity ordered (tag 38). */
    public boolean isFilledBy(ExecutionReport rpt) {
        double ordered = rpt.getMessage().getDouble(38, Double.MAX_VALUE);
        return rpt.getFilledQty() >= ordered;
    }

    /** Takes in a report: its state, fill and prices. */
    public void applyReport(ExecutionReport rpt) {
        if (!reports.contains(rpt)) reports.add(rpt);
        if (report == null) setReport(rpt);
        lastReport = rpt;
        state = rpt.getStatus();
        filledQty = rpt.getFilledQty();
        if (rpt.getAvgPrice() != Double.MAX_VALUE) avgPrice = rpt.getAvgPrice();
        if (rpt.getQuantity() > 0) lastPrice = rpt.getLastPrice();
    }

    /** A pegged order (type P) takes its price from the market. */
    public boolean isAdjustable() {
        return report != null && "P".equals(report.getOrderKind());
    }

    /** The application that placed the order (tag 6042), else this one. */
    public String getAppId() {
        String id = report == null ? null : report.getMessage().getField(6042);
        return id != null ? id : jutils.Environment.getAppId();
    }

    public String toString() {
        return (report == null ? "order" : report.getDescription()) + " #" + orderId + " " + state;
    }
}
