package talrenex;

import elrelin.SecurityDef;

/** The stored state of one execution: its latest revision and the flags of its rows. */
public class ExecReport extends ReportBase implements jutils.TradeRecord {
    private Execution execution;
    private boolean updated;
    private boolean filtered;

    public ExecReport(Execution execution) {
        super(execution.getMessage());
        this.execution = execution;
    }

    public ExecReport copy() {
        ExecReport r = new ExecReport(execution);
        r.updated = updated;
        r.filtered = filtered;
        r.ddeId = ddeId;
        r.ddeContextId = ddeContextId;
        return r;
    }

    /** Takes the values of a later revision. */
    public void update(Execution e) {
        execution = e;
        refresh();
    }

    /** Re-reads the values from the execution. */
    public void refresh() {
        msg = execution.getMessage();
    }

    public SecurityDef getSecurityDef() { return execution.getSecurityDef(); }

    /** A report without quantity (an order state) is kept from trades and positions. */
    public boolean isHidden() { return getQuantity() == 0; }

    /** Cancelled or rejected: no fill is to come. */
    public boolean isCancelled() { return getStatus() == jfix.FixOrderState.I || getStatus() == jfix.FixOrderState.R; }

    public boolean isUpdated() { return updated; }

    public void setUpdated(boolean updated) { this.updated = updated; }

    public boolean isFiltered() { return filtered; }

    public void setFiltered(boolean filtered) { this.filtered = filtered; }

    public boolean isDdeVisible() { return !filtered; }

    public void apply(ReportAction action) {
        if (action != null) action.apply(this);
    }

    /** The name in the given form: 0 the symbol, else the symbol and the contract's details. */
    public String formatName(int nameFormat) {
        if (nameFormat == 0 || getLegAction() == jfix.LegAction.STOCK) return getUnderlying();
        return getUnderlying() + " " + getExpiry() + (getLegAction().isDerivative() ? " " + fmt(getStrike()) + " " + (char)jfix.SideConverter.toCode(getPutCall()) : "");
    }

    /** The trade's value, as the day's report set reads it. */
    public double getValue() {
        return getAmount();
    }

    public String getTradeDay() {
        return getTradeDate().toText();
    }

    public String toString() {
        return getExecId() + " " + getDescription();
    }
}
