package jclient;

import java.util.HashMap;
import java.util.Map;

/** A security's price as the tables use it, and its conversion into the base currency (USD). */
public class PriceData {
    /** currency -> value of one unit in the base currency, as the back end reports it */
    private static final Map RATES = new HashMap();

    private final SecurityQuote quote;

    PriceData(SecurityQuote quote) {
        this.quote = quote;
    }

    public static synchronized void setRate(String currency, double rate) {
        RATES.put(currency, new Double(rate));
    }

    /** The last price, else the middle of bid and ask; Double.MAX_VALUE when there is none. */
    public double price() {
        QuoteUpdate q = quote.getLastQuote();
        if (q == null) return Double.MAX_VALUE;
        if (q.hasLast()) return q.getLastPrice();
        return q.hasBid() && q.hasAsk() ? (q.getBidPrice() + q.getAskPrice()) / 2 : Double.MAX_VALUE;
    }

    /** The value in the base currency; Double.MAX_VALUE when it or the rate is unknown. */
    public double toBaseCurrency(double value) {
        String currency = quote.getContract().currency;
        if (value == Double.MAX_VALUE || currency == null || currency.equals("USD")) return value;
        synchronized (PriceData.class) {
            Double rate = (Double) RATES.get(currency);
            return rate == null ? Double.MAX_VALUE : value * rate.doubleValue();
        }
    }

    /** Prices stream for the security. */
    public boolean isLive() {
        return quote.getLastQuote() != null && subscribed();
    }

    /** Prices came but no longer stream. */
    public boolean isFrozen() {
        return quote.getLastQuote() != null && !subscribed();
    }

    private boolean subscribed() {
        TraderSession session = TraderSession.getInstance();
        return session != null && session.getQuoteSubscriptions().isSubscribed(quote);
    }
}
