package jclient;

import java.util.HashMap;
import java.util.Map;

import elrelin.Contract;

/** One quote per contract and exchange, shared by all who ask. */
public class QuoteManager {
    private final Map quotes = new HashMap();

    public synchronized SecurityQuote getQuote(int conid, String symbol, String exchange) {
        Contract c = new Contract();
        c.conid = conid;
        c.symbol = symbol;
        c.exchange = exchange;
        return getQuote(c);
    }

    /** A quote of the contract on any exchange; null when none was asked for. */
    public synchronized SecurityQuote getQuote(int conid) {
        for (java.util.Iterator it = quotes.values().iterator(); it.hasNext();) {
            SecurityQuote quote = (SecurityQuote)it.next();
            if (quote.getContractId() == conid) return quote;
        }
        return null;
    }

    /** The quote of a contract as its lookup described it; made from that contract the first time. */
    public synchronized SecurityQuote getQuote(Contract contract) {
        String key = contract.conid + "@" + contract.exchange;
        SecurityQuote quote = (SecurityQuote)quotes.get(key);
        if (quote == null) quotes.put(key, quote = new SecurityQuote(contract));
        return quote;
    }

    public synchronized SecurityQuote[] getQuotes() {
        return (SecurityQuote[])quotes.values().toArray(new SecurityQuote[quotes.size()]);
    }

    /** The quote of a defined contract. */
    public SecurityQuote create(Contract c) {
        return getQuote(c);
    }

    /** Streams the quotes of a contract known here. */
    public void request(int conid, String symbol, jfix.LegAction type, ClearingSelection clearing) {
        SecurityQuote[] all = getQuotes();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getContractId() == conid) TraderSession.getInstance().getQuoteSubscriptions().subscribe(all[i]);
        }
    }

    /** The quote of the same contract routed to another exchange. */
    public SecurityQuote getQuote(SecurityQuote quote, String exchange) {
        return getQuote(quote.getContractId(), quote.getContract().symbol, exchange);
    }
}
