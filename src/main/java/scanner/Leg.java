/*
 * Parses a combo leg token of three slash-separated fields into an immutable leg and prints it
 * back in the same form; the conid and exchange leave it together as a pair, the ratio on its own.
 */
package scanner;

import java.util.StringTokenizer;

/** One leg of a combo, "conid/ratio/exchange", e.g. "265598/1/SMART". */
public class Leg {
    private final int conid;
    private final int ratio;
    private final String exchange;

    private Leg(int conid, int ratio, String exchange) {
        this.conid = conid;
        this.ratio = ratio;
        this.exchange = exchange;
    }

    /** Null for a token of another form. */
    public static Leg parse(String token) {
        StringTokenizer st = new StringTokenizer(token, "/");
        // A token with two or four fields, such as "265598/1", yields null rather than a partial
        // leg.
        if (st.countTokens() != 3) return null;
        try {
            return new Leg(Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st.nextToken().trim()), st.nextToken().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getRatio() {
        return ratio;
    }

    public jfix.ConidExchangePair getConidExchange() {
        return new jfix.ConidExchangePair(conid, exchange);
    }

    public String toString() {
        return conid + "/" + ratio + "/" + exchange;
    }
}
