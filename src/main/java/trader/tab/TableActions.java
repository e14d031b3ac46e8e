package trader.tab;

/**
 * The actions on a table's selected row. Copy and Details work on the row itself; Trade, Chart,
 * Quote and Alert open the main window's feature of that name, where it has one.
 */
public class TableActions {
    private final RowAction trade;
    private final RowAction details;
    private final RowAction chart;
    private final RowAction quote;
    private final RowAction alert;
    private final RowAction copy;

    TableActions(TableTab tab) {
        trade = new RowAction(tab, "Trade", RowAction.FEATURE);
        details = new RowAction(tab, "Details", RowAction.DETAILS);
        chart = new RowAction(tab, "Chart", RowAction.FEATURE);
        quote = new RowAction(tab, "Quote", RowAction.FEATURE);
        alert = new RowAction(tab, "Alert", RowAction.FEATURE);
        copy = new RowAction(tab, "Copy", RowAction.COPY);
    }

    public RowAction getTradeAction() { return trade; }
    public RowAction getDetailsAction() { return details; }
    public RowAction getChartAction() { return chart; }
    public RowAction getQuoteAction() { return quote; }
    public RowAction getAlertAction() { return alert; }
    public RowAction getCopyAction() { return copy; }

    /** Enables each action that can run on the current selection. */
    public void updateActions() {
        RowAction[] all = {trade, details, chart, quote, alert, copy};
        for (int i = 0; i < all.length; i++) all[i].update();
    }
}
