package jclient;

import java.util.HashMap;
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

    public void subscribe(SecurityQuote quote) {
        Integer conid = new Integer(quote.getContractId());
        if (subscribed.put(conid, quote) == null) session.send(request(quote.getContractId(), "1"));
    }

    public void unsubscribe(SecurityQuote quote) {
        if (subscribed.remove(new Integer(quote.getContractId())) != null) session.send(request(quote.getContractId(), "2"));
    }

    public boolean isSubscribed(SecurityQuote quote) {
        return subscribed.get(new Integer(quote.getContractId())) == quote;
    }

    public void onMessage(FixMessage message) {
        QuoteUpdate update = new QuoteUpdate(message);
        SecurityQuote quote = (SecurityQuote)subscribed.get(new Integer(update.getContractId()));
        if (quote != null) quote.update(update);
    }

    private static FixMessage request(int conid, String action) {
        return new FixMessage(REQUEST).add(263, action).add(6008, new Integer(conid));
    }
}
