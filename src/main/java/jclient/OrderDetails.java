package jclient;

/** What an order was entered as: by which trading tool and when. */
public class OrderDetails {
    private final String tradingTool;
    private final long time;

    OrderDetails(String tradingTool, long time) {
        this.tradingTool = tradingTool;
        this.time = time;
    }

    public String getTradingTool() { return tradingTool; }

    public long getTime() { return time; }

    /** A trade order, as against a market maker's quote. */
    public boolean isTrade() { return !jattrib.attribs.TradingToolId.QUOTE.equals(tradingTool); }
}
