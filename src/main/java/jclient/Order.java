package jclient;

import java.util.Observable;
import java.util.Observer;

import jattrib.attribs.TradingToolId;
import jfix.FixMessage;
import jfix.FixOrderState;
import jibtypes.OrderTypeSpec;

/**
 * An order of this session: what was asked (side, size, limit, stop) and its state from the back
 * end's reports. Observers hear each change, with the order as the argument.
 */
public class Order extends Observable implements QuoteRow, trader.common.data.table.TableEntry {
    /** Order ids (ClOrdID 11) stay unique across runs of the day: they count on from the start time. */
    private static int lastId = (int)(System.currentTimeMillis() / 1000 % 100000) * 1000;

    private final int orderId;
    private final String symbol;
    private final char side;
    private final int quantity;
    private final double price;
    private final double stopPrice;
    private final String account;
    private final OrderDetails details;
    private final DeltaInfo deltaInfo = new DeltaInfo();
    private FixOrderState state = FixOrderState.INITIAL;
    private SecurityQuote quote;
    private int filled;
    private double avgPrice = Double.MAX_VALUE;
    private boolean cancelPending;
    private String reason;
    private String rowKind;
    private Order next;
    private final FixMessage extraFields = new FixMessage('D');

    /** price and stopPrice: Double.MAX_VALUE for none. */
    public Order(String symbol, char side, int quantity, double price, double stopPrice, String account, String tradingTool) {
        synchronized (Order.class) { orderId = ++lastId; }
        this.symbol = symbol;
        this.side = side;
        this.quantity = quantity;
        this.price = price;
        this.stopPrice = stopPrice;
        this.account = account;
        details = new OrderDetails(tradingTool, System.currentTimeMillis());
    }

    public int getOrderId() { return orderId; }
    public String getSymbol() { return symbol; }
    public char getSide() { return side; }
    public int getQuantity() { return quantity; }
    public double getPrice() { return price; }
    public double getStopPrice() { return stopPrice; }
    public String getAccount() { return account; }
    public OrderDetails getDetails() { return details; }
    public DeltaInfo getDeltaInfo() { return deltaInfo; }
    public FixOrderState getState() { return state; }
    public FixOrderState getStatus() { return state; }
    public SecurityQuote getSecurityQuote() { return quote; }
    public int getExecutedQuantity() { return filled; }
    public SecurityQuote getQuote() { return quote; }

    /** Sent orders show; staged ones do not. */
    public boolean isVisible() { return state != FixOrderState.INITIAL; }
    public double getAvgPrice() { return avgPrice; }
    public long getCreationTime() { return details.getTime(); }
    public Order getNext() { return next; }
    public String getRowKind() { return rowKind; }
    public void setRowKind(String rowKind) { this.rowKind = rowKind; }

    /** Orders group by symbol in the blotter. */
    public Object getGroupKey() { return symbol; }

    /** Built but not yet sent. */
    public boolean isStaged() { return state == FixOrderState.INITIAL; }

    /** Entered by hand rather than by a trading tool. */
    public boolean isManual() { return TradingToolId.MANUAL.equals(details.getTradingTool()); }

    public boolean isComplete() { return state.isDone(); }
    public boolean isActive() { return !state.isDone() && state != FixOrderState.INITIAL; }
    public boolean isWorking() { return state == FixOrderState.B; }
    public boolean isCancelPending() { return cancelPending; }

    /** The back end's reason (tag 58) for rejecting the order, or null. */
    public String getReason() { return reason; }

    /** A stop price makes the order wait for the market to reach it. */
    public boolean isConditional() { return stopPrice != Double.MAX_VALUE; }

    /** The last price has reached the stop: at or above it for a buy, at or below for a sell. */
    public boolean isConditionMet() {
        QuoteUpdate last = quote == null ? null : quote.getLastQuote();
        if (last == null || !last.hasLast()) return false;
        return side == '1' ? last.getLastPrice() >= stopPrice : last.getLastPrice() <= stopPrice;
    }

    public void removeObserver(Observer o) { deleteObserver(o); }

    private boolean marked;

    /** Marked by the user among other orders. */
    public boolean isMarked() { return marked; }

    public String getExchange() { return quote == null ? null : quote.getExchange(); }

    /** When the order was entered. */
    public jutils.TimeStamp getSubmitTime() {
        jutils.TimeStamp t = new jutils.TimeStamp();
        t.setTimeInMillis(details.getTime());
        return t;
    }

    /** The user's own reference for the order (SecondaryClOrdID 526), or null. */
    public String getReferenceId() { return extraFields.getField(526); }

    public IdInfo getIdInfo() { return new IdInfo(); }

    /** Which ids the order has. */
    public class IdInfo {
        public boolean hasReference() { return getReferenceId() != null; }
    }

    /** Fields sent with the new order request beyond the ones above (instrument, routing). */
    public FixMessage getExtraFields() { return extraFields; }

    /** The FIX order type (40): the one the order was created with (extra field 40), else the one its prices give. */
    private String fixType() {
        String type = extraFields.getField(40);
        return type != null ? type : stopPrice != Double.MAX_VALUE ? (price == Double.MAX_VALUE ? "3" : "4") : price == Double.MAX_VALUE ? "1" : "2";
    }

    /** The order's type (MKT, LMT, STP, STP LMT, TRAIL); null for another FIX type. */
    public OrderTypeSpec getOrderType() {
        String type = fixType();
        for (int i = 0; i < OrderTypeSpec.ALL.length; i++) if (OrderTypeSpec.ALL[i].getFixType().equals(type)) return OrderTypeSpec.ALL[i];
        return null;
    }

    /** The new order request (35=D) for the back end. */
    FixMessage toNewOrderMessage() {
        FixMessage m = new FixMessage('D').add(11, new Integer(orderId)).add(55, symbol).add(54, String.valueOf(side))
            .add(38, new Integer(quantity)).add(40, fixType());
        if (price != Double.MAX_VALUE) m.add(44, new Double(price));
        if (stopPrice != Double.MAX_VALUE) m.add(99, new Double(stopPrice));
        if (account != null) m.add(1, account);
        jfix.FixField[] extra = extraFields.getFields();
        for (int i = 0; i < extra.length; i++) {
            if (m.getField(extra[i].getTag()) == null) m.add(extra[i].getTag(), extra[i].getString());
        }
        return m;
    }

    void setState(FixOrderState state) { this.state = state; }
    void setCancelPending(boolean pending) { cancelPending = pending; }
    void setQuote(SecurityQuote quote) { this.quote = quote; }

    /** Takes in an execution report (35=8): status 39 (with reason 58 when rejected), cumulative quantity 14, average price 6. */
    void apply(FixMessage report) {
        String status = report.getField(39);
        if (status != null) state = FixOrderState.forStatus(status.charAt(0));
        if (state == FixOrderState.R) reason = report.getField(58);
        filled = report.getInt(14, filled);
        if (filled > 0) avgPrice = report.getDouble(6, avgPrice);
        deltaInfo.delta = report.getDouble(811, deltaInfo.delta);
        deltaInfo.stockPrice = report.getDouble(6030, deltaInfo.stockPrice);
        if (state.isDone()) cancelPending = false;
    }

    /** Tells the observers of a change. */
    void changed() {
        setChanged();
        notifyObservers(this);
    }

    /** E.g. "BUY 100 AAPL MKT #1", "BUY 100 AAPL @ 150.0 #2" or, with a stop price, "BUY 100 AAPL STP LMT 160.0 @ 165.0 #3". */
    public String toString() {
        OrderTypeSpec type = getOrderType();
        return jfix.Sides.toText(side) + " " + quantity + " " + symbol + (type != null && type.hasStopPrice() ? " " + type + " " + stopPrice : price == Double.MAX_VALUE ? " MKT" : "")
            + (price == Double.MAX_VALUE ? "" : " @ " + price) + " #" + orderId;
    }
}
