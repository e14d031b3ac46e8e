package talrenex;

import jfix.FixMessage;

/** An execution report's values as trade rows and placeholder orders read them. */
public class ReportBase extends OrderState {
    int ddeId;
    int ddeContextId;

    public ReportBase(FixMessage msg) {
        super(msg);
    }

    public double getLastPrice() { return number(31, 0); }

    public double getFilledQty() { return number(14, getQuantity()); }

    /** The quantity of this fill (tag 32). */
    public double getQuantity() { return number(32, 0); }

    public int getDdeId() { return ddeId; }

    public int getDdeContextId() { return ddeContextId; }

    public String getExecId() { return field(17); }

    /** The report id: the exec id without its last ".revision" part. */
    public String getReportId() {
        String id = getExecId();
        int dot = id.lastIndexOf('.');
        return dot < 0 ? id : id.substring(0, dot);
    }

    /** The revision: the exec id's last ".nn" part; 0 when it has none. */
    public int getRevision() {
        String id = getExecId();
        int dot = id.lastIndexOf('.');
        try {
            return dot < 0 ? 0 : Integer.parseInt(id.substring(dot + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The order id: the digits of tag 37; null without them. */
    public jfix.OrderId getOrderId() {
        String id = field(37).replaceAll("\\D", "");
        return id.length() == 0 ? null : new jfix.OrderId(Long.parseLong(id));
    }

    public String getContractId() { return field(6008); }

    public String getUnderlying() { return field(55); }

    public String getTransactTime() { return field(60); }

    public char getExecType() {
        String t = field(150);
        return t.length() == 0 ? 'F' : t.charAt(0);
    }

    public String getText() { return msg.getField(58); }

    public int getVersion() { return (int)number(6010, 0); }

    /** The message's sequence number (tag 34); -1 for a report not sent live. */
    public int getSequence() { return (int)number(34, -1); }

    public int getSeqNum() { return getSequence(); }

    public double getOrderPrice() { return number(44, Double.MAX_VALUE); }

    /** The time the order was placed (tag 6015, milliseconds). */
    public long getOrderTime() { return (long)number(6015, 0); }

    public char getPositionEffect() {
        String e = field(77);
        return e.length() == 0 ? 'O' : e.charAt(0);
    }

    public jfix.ComboId getComboId() {
        return msg.getField(6014) == null ? null : new jfix.ComboId(field(6014));
    }

    public boolean isCombo() { return getComboId() != null; }

    public boolean isFromBackend() { return "8".equals(msg.getType()); }

    public double getSignedQuantity() {
        return getSide() == '1' ? getQuantity() : -getQuantity();
    }

    /** The trade's value: quantity times price times multiplier. */
    public double getAmount() {
        return getQuantity() * getLastPrice() * getMultiplier();
    }

    public String getStrategyId() { return msg.getField(6016) != null ? field(6016) : getUnderlying(); }

    public String getTheoId() { return msg.getField(6017) != null ? field(6017) : getStrategyId(); }

    public String getTimeZoneId() { return field(99997); }

    /** The trade day (tag 75, else of the transact time). */
    public jutils.TradeDate getTradeDate() {
        String day = field(75);
        if (day.length() < 8) day = getTransactTime().length() >= 8 ? getTransactTime().substring(0, 8) : jutils.TradeDate.currentDateString();
        java.util.GregorianCalendar c = new java.util.GregorianCalendar(Integer.parseInt(day.substring(0, 4)),
            Integer.parseInt(day.substring(4, 6)) - 1, Integer.parseInt(day.substring(6, 8)));
        return new jutils.TradeDate(c);
    }
}
