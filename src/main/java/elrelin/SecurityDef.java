package elrelin;

/** A contract's definition: symbol, security type, exchange and multiplier. */
public class SecurityDef {
    private final String symbol;
    private final String type;
    private final String exchange;
    private final double multiplier;

    public SecurityDef(String symbol, String type, String exchange, double multiplier) {
        this.symbol = symbol;
        this.type = type;
        this.exchange = exchange;
        this.multiplier = multiplier;
    }

    /** The key trades are grouped by: symbol and type. */
    public String getSymbolKey() { return symbol + "." + type; }

    public String getType() { return type; }

    public String getExchange() { return exchange; }

    public double getContractMultiplier() { return multiplier; }

    /** True for a type that has a market price (not a combination). */
    public boolean isPriced() { return type.length() > 0 && !jfix.Codes.STRATEGY_TYPE.equals(type); }

    public String describe(talrenex.ui.LegNameFormatter formatter, boolean full) {
        return formatter.format(this, full);
    }
}
