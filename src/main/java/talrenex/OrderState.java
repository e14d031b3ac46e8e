package talrenex;

import elrelin.SecurityDef;
import jfix.FixMessage;
import jfix.FixOrderState;
import jfix.LegAction;

/**
 * An order's or position's row: reads the fields of the FIX message that reported it (an
 * execution report, 35=8, or a position, 35=AP).
 */
public class OrderState {
    FixMessage msg;
    private Double value;
    private java.util.List listeners;

    public OrderState(FixMessage msg) {
        this.msg = msg;
    }

    String field(int tag) {
        String v = msg.getField(tag);
        return v == null ? "" : v;
    }

    double number(int tag, double missing) {
        String v = msg.getField(tag);
        return v == null || v.length() == 0 ? missing : Double.parseDouble(v);
    }

    public FixMessage getMessage() { return msg; }

    /** The account's number: the digits of tag 1. */
    public int getAccountId() {
        String digits = field(1).replaceAll("\\D", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }

    public String getAccount() { return field(1); }

    /** Where the order was entered (tag 6043); one of this session's order entry (with a ClOrdID) is rapid. */
    public String getOrderKind() {
        if (msg.getField(6043) != null) return field(6043);
        return msg.getField(11) != null ? trader.order.OrderKinds.RAPID.getKind() : "";
    }

    /** The order is still working. */
    public boolean isActive() { return getStatus().isActive(); }

    public FixOrderState getStatus() {
        String s = field(39);
        return FixOrderState.forStatus(s.length() == 0 ? '2' : s.charAt(0));
    }

    /** The text shown in a row's text column (tag 58). */
    public String getFieldText() { return field(58); }

    /** The order id (tag 37). */
    public String getId() { return field(37); }

    public String getDescription() {
        String d = jfix.Sides.toLabel(getSide()) + " " + fmt(number(32, number(38, 0))) + " " + field(55);
        if (getLegAction() == LegAction.OPTION) d += " " + getExpiry() + " " + fmt(getStrike()) + " " + jfix.SideConverter.toCode(getPutCall());
        return d;
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long)d) : String.valueOf(d);
    }

    public String getExchange() { return field(207); }

    public String getPrimaryExchange() { return msg.getField(6004) != null ? field(6004) : getExchange(); }

    /** The contract id (tag 6008). */
    public int getConid() { return (int)number(6008, 0); }

    public String getSecurityId() { return field(6008); }

    public LegAction getLegAction() {
        String type = field(167);
        if ("OPT".equals(type)) return LegAction.OPTION;
        if ("FUT".equals(type)) return LegAction.FUTURE;
        return LegAction.STOCK;
    }

    public String getExpiry() { return field(200); }

    /** The trade day, yyyy-mm-dd. */
    public String getDate() {
        String d = field(75);
        return d.length() == 8 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6) : d;
    }

    public String getMarketName() { return msg.getField(6005); }

    public String getMarket() { return getExchange(); }

    public char getSide() {
        String s = field(54);
        return s.length() == 0 ? '1' : s.charAt(0);
    }

    public double getStrike() { return number(202, 0); }

    /** FIX PutOrCall (tag 201) as '0' put or '1' call; '2' for no option. */
    public int getPutCall() {
        String pc = field(201);
        return pc.length() == 0 ? '2' : pc.charAt(0);
    }

    public SecurityDef getContractType() {
        return new SecurityDef(field(55), field(167), getExchange(), number(231, 1));
    }

    /** The value set by setValue, else the one reported (tag 6020); Double.MAX_VALUE when unknown. */
    public double getMarketValue() {
        return value != null ? value.doubleValue() : number(6020, Double.MAX_VALUE);
    }

    /** Tells the listener (once) of each value set with notify. */
    public synchronized void addValueListener(javax.swing.event.ChangeListener listener) {
        if (listeners == null) listeners = new java.util.ArrayList();
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void setValue(Double value, boolean notify) {
        this.value = value;
        Object[] l;
        synchronized (this) {
            l = notify && listeners != null ? listeners.toArray() : new Object[0];
        }
        for (int i = 0; i < l.length; i++) ((javax.swing.event.ChangeListener)l[i]).stateChanged(new javax.swing.event.ChangeEvent(this));
    }

    /** A position with no quantity left, or a trade that closes a position (tag 77 = C). */
    public boolean isClosed() {
        if ("AP".equals(msg.getType())) return number(53, 0) == 0;
        return "C".equals(field(77));
    }

    public double getAvgPrice() { return number(6, Double.MAX_VALUE); }

    public double getMultiplier() { return number(231, 1); }

    /** The time of the transaction (tag 60), in milliseconds. */
    public long getStartTime() {
        jutils.TimeStamp t = jutils.TimeStamp.parse(field(60));
        return t == null ? 0 : t.getTimeInMillis();
    }

}
