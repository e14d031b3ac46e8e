package jattrib.attribs;

/** Which tool entered an order. */
public class TradingToolId {
    /** Entered by hand in an order panel. */
    public static final String MANUAL = "MANUAL";
    /** Run by the algo engine. */
    public static final String ALGO = "ALGO";
    /** A market maker's quote rather than a trade. */
    public static final String QUOTE = "QUOTE";

    public static boolean isAlgo(String tradingTool) {
        return ALGO.equals(tradingTool);
    }
}
