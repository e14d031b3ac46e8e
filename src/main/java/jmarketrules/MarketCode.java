package jmarketrules;

/** A code in a market rule: an order type or an exchange. */
public class MarketCode {
    public final String code;

    public MarketCode( String code) {
        this.code = code;
    }

    public String toString() { return code; }
}
