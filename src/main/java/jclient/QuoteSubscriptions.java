package jclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jfix.FixMessage;

/**
 * Streams quotes from the back end: a market data request (35=V, 263=1 subscribe, 263=2 cancel,
 * conid in 6008) per security; each answer (35=W) updates the subscribed quote.
 */
public class QuoteSubscriptions implements MessageHandler {
    static final String REQUEST = "V";
    static final String QUOTE = "W";

    private final TraderSession session;
    private final Map subscribed = new HashMap();

    QuoteSubscriptions(TraderSession session) {
        this.session = session;
    }

    /** The quotes of one contract (on any exchange) share its stream. */
    public void subscribe(SecurityQuote quote) {
        List quotes = quotesOf(quote.getContractId());
        if (quotes.contains(quote)) return;
        quotes.add(quote);
        if (quotes.size() == 1) session.send(request(quote.getContractId(), "1"));
    }

    public void unsubscribe(SecurityQuote quote) {
        List quotes = quotesOf(quote.getContractId());
        if (quotes.remove(quote) && quotes.isEmpty()) session.send(request(quote.getContractId(), "2"));
    }

    public boolean isSubscribed(SecurityQuote quote) {
        return quotesOf(quote.getContractId()).contains(quote);
    }

    /** Asks again for the streams that have quotes, after a reconnect. */
    void resubscribe() {
        Object[] conids = subscribed.keySet().toArray();
        for (int i = 0; i < conids.length; i++) {
            int conid = ((Integer)conids[i]).intValue();
            if (!quotesOf(conid).isEmpty()) session.send(request(conid, "1"));
        }
    }

    public void onMessage(FixMessage message) {
        QuoteUpdate update = new QuoteUpdate(message);
        Object[] quotes = quotesOf(update.getContractId()).toArray();
        for (int i = 0; i < quotes.length; i++) ((SecurityQuote)quotes[i]).update(update);
    }

    private List quotesOf(int conid) {
        List quotes = (List)subscribed.get(new Integer(conid));
        if (quotes == null) subscribed.put(new Integer(conid), quotes = new ArrayList());
        return quotes;
    }

    private static FixMessage request(int conid, String action) {
        return new FixMessage(REQUEST).add(263, action).add(6008, new Integer(conid));
    }
}
