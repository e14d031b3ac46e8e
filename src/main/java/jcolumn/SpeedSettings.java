/*
 * Holds a speed panel's order-entry defaults: SMART exchange, stocks-and-options mode, quantity
 * "100" as text, limit orders, no retained symbol, immediate transmit. With only getters, these
 * values stay as set here; the mode and submit constants both reuse 0 and 1.
 */
package jcolumn;

import jibtypes.OrderTypeSpec;

/** How a speed panel enters orders. */
public class SpeedSettings {
    public static final int STOCKS = 0;
    public static final int STOCKS_OPTIONS = 1;
    /** Submit options: send at once, or ask before sending. */
    public static final int TRANSMIT = 0;
    public static final int ASK = 1;

    private String exchange = "SMART";
    private int mode = STOCKS_OPTIONS;
    private String defaultQuantity = "100";
    private OrderTypeSpec defaultOrderType = OrderTypeSpec.LMT;
    private boolean retainSymbol;
    private int submitOption = TRANSMIT;

    public String getExchange() { return exchange; }
    public int getMode() { return mode; }
    public String getDefaultQuantity() { return defaultQuantity; }
    public OrderTypeSpec getDefaultOrderType() { return defaultOrderType; }
    public boolean isRetainSymbol() { return retainSymbol; }
    public int getSubmitOption() { return submitOption; }
}
