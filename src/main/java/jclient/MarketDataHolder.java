package jclient;

import elrelin.Contract;

/** The market data of one security: its contract, its latest bid and ask, and its listeners. */
public class MarketDataHolder {
    private final SecurityQuote quote;

    public MarketDataHolder(SecurityQuote quote) {
        this.quote = quote;
    }

    public Contract getContract() {
        return quote.getContract();
    }

    public boolean hasMarketData() {
        return quote.getLastQuote() != null;
    }

    /** The latest bid, or Double.MAX_VALUE when none is known */
    public double getBid() {
        QuoteUpdate last = quote.getLastQuote();
        return last != null && last.hasBid() ? last.getBidPrice() : Double.MAX_VALUE;
    }

    /** The latest ask, or Double.MAX_VALUE when none is known */
    public double getAsk() {
        QuoteUpdate last = quote.getLastQuote();
        return last != null && last.hasAsk() ? last.getAskPrice() : Double.MAX_VALUE;
    }

    /** Adds the listener and subscribes the security's quotes */
    public void subscribe(QuoteListener listener, int priority) {
        quote.addQuoteListener(listener, priority);
        TraderSession.getInstance().getQuoteSubscriptions().subscribe(quote);
    }

    public void unsubscribe(QuoteListener listener) {
        quote.removeQuoteListener(listener);
    }
}
