package jclient;

import java.util.ArrayList;
import java.util.List;

import elrelin.Contract;

/** A security and its latest quote; listeners hear each update in order of their priority. */
public class SecurityQuote {
    private final Contract contract;
    private final List listeners = new ArrayList();
    private final List priorities = new ArrayList();
    private QuoteUpdate lastQuote;

    public SecurityQuote(Contract contract) {
        this.contract = contract;
    }

    public Contract getContract() { return contract; }

    public int getContractId() { return contract.getConid(); }

    public QuoteUpdate getLastQuote() { return lastQuote; }

    public void addQuoteListener(QuoteListener listener, int priority) {
        int i = 0;
        while (i < priorities.size() && ((Integer)priorities.get(i)).intValue() <= priority) i++;
        listeners.add(i, listener);
        priorities.add(i, new Integer(priority));
    }

    public void removeQuoteListener(QuoteListener listener) {
        int i = listeners.indexOf(listener);
        if (i < 0) return;
        listeners.remove(i);
        priorities.remove(i);
    }

    void update(QuoteUpdate update) {
        lastQuote = update;
        Object[] copy = listeners.toArray();
        for (int i = 0; i < copy.length; i++) ((QuoteListener)copy[i]).onQuote(update);
    }

    public String toString() {
        return contract.symbol;
    }
}
