package jmarketrules;

/** A rule row: an order type on an exchange. */
public class ExchangeRow {
    public final MarketCode type;
    public final MarketCode exchange;

    public ExchangeRow( MarketCode type, MarketCode exchange) {
        this.type = type;
        this.exchange = exchange;
    }
}
