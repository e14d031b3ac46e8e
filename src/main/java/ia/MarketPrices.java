package ia;

import jclient.QuoteUpdate;
import jclient.SecurityQuote;
import jclient.TraderSession;

/** The session's live prices. */
public class MarketPrices {
    /** Bid and ask of the contract; null before its first quote. */
    public Double[] getRealPrices(int conid) {
        SecurityQuote quote = TraderSession.getInstance().getQuoteManager().getQuote(conid);
        QuoteUpdate q = quote == null ? null : quote.getLastQuote();
        if (q == null || !q.hasBid() || !q.hasAsk()) return null;
        return new Double[] { new Double(q.getBidPrice()), new Double(q.getAskPrice()) };
    }

    /** The middle of bid and ask; NaN before the first quote. */
    public double mid(int conid) {
        Double[] p = getRealPrices(conid);
        return p == null ? Double.NaN : (p[0].doubleValue() + p[1].doubleValue()) / 2;
    }
}
