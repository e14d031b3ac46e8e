/*
 * Keeps a speed panel's fields as one info per key, in the order of KEYS, all made at
 * construction. Lookups by key scan the list, and the visible views count and index only the
 * fields whose flag is set, which setVisible on an info can change later.
 */
package jcolumn;

import java.util.ArrayList;
import java.util.List;

/** The fields of a speed panel in their order; the hidden ones are skipped by the visible views. */
public class SpeedPanelAttributeCollection {
    /**
     * Keys that start hidden, separated by single spaces; a key here must hold no space, or the
     * whole-word match in the constructor cannot find it.
     */
    private static final String HIDDEN = "Second_Account Clearing Open/Close Page Commission";
    private static final String[] KEYS = { "Account", "Second_Account", "Clearing", "Open/Close", "Symbol", "Quantity",
        "Expiry", "Strike", "Right", "Order_Type", "Limit_Price", "Stop_Price", "Time_in_Force", "Buy", "Sell",
        "Sell_Short", "Clear", "Exchange", "Page", "Commission", "Bid", "Ask" };

    private final List attributes = new ArrayList();

    SpeedPanelAttributeCollection() {
        for (int i = 0; i < KEYS.length; i++) {
            // Padding with spaces matches whole keys only: "Account" sits inside "Second_Account"
            // in HIDDEN, but " Account " does not, so Account starts visible. Exchange is the one
            // field that takes no focus.
            attributes.add(new SpeedPanelAttributeInfo(KEYS[i], (" " + HIDDEN + " ").indexOf(" " + KEYS[i] + " ") < 0, !KEYS[i].equals("Exchange")));
        }
    }

    /**
     * Scans in order and returns the first info with that key; null for a key not in KEYS.
     */
    private SpeedPanelAttributeInfo get(String key) {
        for (int i = 0; i < attributes.size(); i++) {
            if (getAttribute(i).getKey().equals(key)) return getAttribute(i);
        }
        return null;
    }

    public SpeedPanelAttributeInfo getAccount() { return get("Account"); }
    public SpeedPanelAttributeInfo getSecondAccount() { return get("Second_Account"); }
    public SpeedPanelAttributeInfo getClearing() { return get("Clearing"); }
    public SpeedPanelAttributeInfo getOpenClose() { return get("Open/Close"); }
    public SpeedPanelAttributeInfo getSymbol() { return get("Symbol"); }
    public SpeedPanelAttributeInfo getQuantity() { return get("Quantity"); }
    public SpeedPanelAttributeInfo getExpiry() { return get("Expiry"); }
    public SpeedPanelAttributeInfo getStrike() { return get("Strike"); }
    /**
     * The field returned is the one keyed "Right".
     */
    public SpeedPanelAttributeInfo getSide() { return get("Right"); }
    public SpeedPanelAttributeInfo getOrderType() { return get("Order_Type"); }
    public SpeedPanelAttributeInfo getLimitPrice() { return get("Limit_Price"); }
    public SpeedPanelAttributeInfo getStopPrice() { return get("Stop_Price"); }
    public SpeedPanelAttributeInfo getTimeInForce() { return get("Time_in_Force"); }
    public SpeedPanelAttributeInfo getBuy() { return get("Buy"); }
    public SpeedPanelAttributeInfo getSell() { return get("Sell"); }
    public SpeedPanelAttributeInfo getSellShort() { return get("Sell_Short"); }
    public SpeedPanelAttributeInfo getClear() { return get("Clear"); }
    public SpeedPanelAttributeInfo getExchange() { return get("Exchange"); }
    public SpeedPanelAttributeInfo getPage() { return get("Page"); }
    public SpeedPanelAttributeInfo getCommission() { return get("Commission"); }
    public SpeedPanelAttributeInfo getBidPrice() { return get("Bid"); }
    public SpeedPanelAttributeInfo getAskPrice() { return get("Ask"); }

    public int getCount() { return attributes.size(); }
    public SpeedPanelAttributeInfo getAttribute(int i) { return (SpeedPanelAttributeInfo)attributes.get(i); }
    public int indexOf(SpeedPanelAttributeInfo info) { return attributes.indexOf(info); }
    public String getLabel(int i) { return getAttribute(i).getLabel(); }

    public int getVisibleCount() {
        int n = 0;
        for (int i = 0; i < attributes.size(); i++) {
            if (getAttribute(i).isVisible()) n++;
        }
        return n;
    }

    /** The i-th visible field. */
    public SpeedPanelAttributeInfo getVisible(int i) {
        for (int j = 0; j < attributes.size(); j++) {
            // The && short-circuit lowers i only on visible fields. With Account shown and the
            // next three hidden, getVisible(1) lowers i to 0 at Account, skips the hidden ones and
            // returns Symbol; an i out of range or negative ends in null.
            if (getAttribute(j).isVisible() && i-- == 0) return getAttribute(j);
        }
        return null;
    }

    /**
     * Throws NullPointerException when i is outside the visible range, since getVisible then
     * returns null.
     */
    public String getVisibleLabel(int i) { return getVisible(i).getLabel(); }
}
