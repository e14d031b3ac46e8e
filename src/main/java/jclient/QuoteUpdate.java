/*
 * Wraps one back-end quote message and reads fields from it on each call, so every getter goes
 * back to the message.
 */
package jclient;

import jfix.FixMessage;

/** One quote from the back end: bid, ask, last and their sizes (tags 132, 133, 31, 134, 135, 32). */
public class QuoteUpdate {
    private final FixMessage message;

    public QuoteUpdate(FixMessage message) {
        this.message = message;
    }

    /**
     * Tag 6008 carries the conid; 0 when it is absent.
     */
    public int getContractId() { return message.getInt(6008, 0); }

    public boolean hasBid() { return message.getField(132) != null; }

    public boolean hasAsk() { return message.getField(133) != null; }

    public boolean hasLast() { return message.getField(31) != null; }

    /**
     * Prices are NaN when their tag is missing, so check hasBid, hasAsk or hasLast first; sizes
     * default to 0 instead.
     */
    public double getBidPrice() { return message.getDouble(132, Double.NaN); }

    public double getAskPrice() { return message.getDouble(133, Double.NaN); }

    public double getLastPrice() { return message.getDouble(31, Double.NaN); }

    public int getBidSize() { return message.getInt(134, 0); }

    public int getAskSize() { return message.getInt(135, 0); }
}
