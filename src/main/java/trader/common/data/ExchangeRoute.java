package trader.common.data;

/**
 * One destination: an exchange and its currency. Written EXCHANGE[/CURRENCY[/FLAGS]], where the flag
 * letters are h (hidden from the user) and i (allows intraday flow).
 */
public class ExchangeRoute {
    public static final ExchangeRoute PREFERRED = new ExchangeRoute("PREFERRED", null);

    private final String exchange;
    private final String currency;
    private String flags = "";

    public ExchangeRoute(String route, String currency) {
        this.exchange = route;
        this.currency = currency;
    }

    /** Null for an empty entry. */
    public static ExchangeRoute parse(String text) {
        String[] parts = text.trim().split("/");
        if (parts[0].length() == 0) return null;
        ExchangeRoute route = new ExchangeRoute(parts[0], parts.length > 1 && parts[1].length() > 0 ? parts[1] : null);
        if (parts.length > 2) route.flags = parts[2].toLowerCase();
        return route;
    }

    public String getExchange() { return exchange; }

    public String getCurrency() { return currency; }

    public boolean isHidden() { return flags.indexOf('h') >= 0; }

    public boolean allowsIntradayFlow() { return flags.indexOf('i') >= 0; }

    /** A route of the ISE family (ISE and its books, such as ISEMINI). */
    public boolean isIseRoute() { return exchange.toUpperCase().startsWith("ISE"); }

    public String toString() { return currency == null ? exchange : exchange + "/" + currency; }
}
