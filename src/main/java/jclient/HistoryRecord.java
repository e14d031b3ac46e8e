package jclient;

/** A completed order as the history shows it. */
public class HistoryRecord {
    private final ClientOrder order;

    public HistoryRecord(ClientOrder order) {
        this.order = order;
    }

    public ClientOrder getOrder() {
        return order;
    }

    /** The details of the record: itself, with the event type. */
    public HistoryRecord details() {
        return this;
    }

    /** How the order completed, as the history noted it. */
    public jattrib.attribs.history.CompletedEventType eventType() {
        for (int i = 0; i < order.getAttributes().size(); i++) {
            Object a = order.getAttributes().get(i);
            if (a instanceof jattrib.Attribute && ((jattrib.Attribute)a).getValue() instanceof jattrib.attribs.history.CompletedEventType)
                return (jattrib.attribs.history.CompletedEventType)((jattrib.Attribute)a).getValue();
        }
        return null;
    }

    /** The quote of the order's contract, from its last report (conid 6008, symbol 55, exchange 100). */
    public SecurityQuote quote() {
        jfix.FixMessage m = order.getLastReport() == null ? null : order.getLastReport().getMessage();
        return m == null ? null : TraderSession.getInstance().getQuoteManager().getQuote(m.getInt(6008, 0), m.getField(55), m.getField(100));
    }

    /** Suppressed orders are not shown. */
    public boolean isHidden() {
        return order.isSuppressed();
    }

    public boolean isCompleted() {
        return order.isDone();
    }

    public String toString() {
        return order.toString();
    }
}
