package jclient;

import java.util.HashMap;
import java.util.Map;

import ia.Portfolio;
import jbook.Level;

/** A row of a quote or portfolio table: a security, the positions held in it and values typed in for it. */
public class TableRow {
    private final SecurityQuote quote;
    private final Portfolio positions;
    private final Map attributes = new HashMap();

    public TableRow(SecurityQuote quote, Portfolio positions) {
        this.quote = quote;
        this.positions = positions;
    }

    public SecurityQuote quote() {
        return quote;
    }

    public Portfolio positions() {
        return positions;
    }

    /** The top of the book from the last quote; marked while there is no quote. */
    public MarketData marketData() {
        QuoteUpdate q = quote == null ? null : quote.getLastQuote();
        if (q == null) return new MarketData(new Level[0], new Level[0], true);
        Level[] bids = q.hasBid() ? new Level[] { new Level(quote.getSymbol(), q.getBidPrice(), q.getBidSize()) } : new Level[0];
        Level[] asks = q.hasAsk() ? new Level[] { new Level(quote.getSymbol(), q.getAskPrice(), q.getAskSize()) } : new Level[0];
        return new MarketData(bids, asks, false);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }
}
