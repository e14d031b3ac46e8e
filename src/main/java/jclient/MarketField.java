package jclient;

/** A field of a contract's market data. */
public class MarketField {
    /** The price: the last trade, else the middle of bid and ask. */
    public static final MarketField PRICE = new MarketField();

    private MarketField() {
    }
}
