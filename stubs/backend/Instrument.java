// Part of the back-end stand-in: its instrument table.
package backend;

import java.util.ArrayList;
import java.util.List;

public class Instrument {
    public static final List TABLE = new ArrayList();

    static {
        stock(265598, "AAPL", "NASDAQ", 190.5);
        stock(272093, "MSFT", "NASDAQ", 410.2);
        stock(8314, "IBM", "NYSE", 165.8);
        stock(13435352, "VOD", "LSE", 0.72).currency = "GBP";
        Instrument es = add(495512551, "ES", "FUT", "CME", 5010.25);
        es.expiry = "20270319";
        es.multiplier = "50";
        String[] expiries = { "20270115", "20270219" };
        for (int e = 0; e < expiries.length; e++) {
            for (int k = 180; k <= 200; k += 10) {
                option(265598, "AAPL", expiries[e], k, 'C');
                option(265598, "AAPL", expiries[e], k, 'P');
            }
        }
    }

    public final int conid;
    public final String symbol;
    public final String secType;
    public final String exchange;
    public String currency = "USD";
    public String expiry;
    public String multiplier;
    public double strike;
    public char right;
    public int underConid;
    /** The price the quote stream starts from. */
    public final double basePrice;

    Instrument(int conid, String symbol, String secType, String exchange, double basePrice) {
        this.conid = conid;
        this.symbol = symbol;
        this.secType = secType;
        this.exchange = exchange;
        this.basePrice = basePrice;
    }

    private static Instrument add(int conid, String symbol, String secType, String exchange, double price) {
        Instrument i = new Instrument(conid, symbol, secType, exchange, price);
        TABLE.add(i);
        return i;
    }

    private static Instrument stock(int conid, String symbol, String exchange, double price) {
        return add(conid, symbol, "STK", exchange, price);
    }

    private static void option(int under, String symbol, String expiry, int strike, char right) {
        Instrument u = find(under);
        double intrinsic = right == 'C' ? u.basePrice - strike : strike - u.basePrice;
        Instrument o = add(700000000 + TABLE.size(), symbol, "OPT", "CBOE", Math.max(intrinsic, 0) + 4.5);
        o.expiry = expiry;
        o.strike = strike;
        o.right = right;
        o.multiplier = "100";
        o.underConid = under;
    }

    public static Instrument find(int conid) {
        for (int i = 0; i < TABLE.size(); i++) {
            Instrument in = (Instrument)TABLE.get(i);
            if (in.conid == conid) return in;
        }
        return null;
    }

    /** The instruments of that symbol, and of that type unless it is null. */
    public static List find(String symbol, String secType) {
        List list = new ArrayList();
        for (int i = 0; i < TABLE.size(); i++) {
            Instrument in = (Instrument)TABLE.get(i);
            if (in.symbol.equalsIgnoreCase(symbol) && (secType == null || secType.equals(in.secType))) list.add(in);
        }
        return list;
    }
}
