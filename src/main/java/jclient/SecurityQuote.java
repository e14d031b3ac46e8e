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
    /** The contract with the details the back end gave for it, e.g. its hours */
    public Contract getContractDetails() { return contract; }

    /** The contract in one line of text, for logs. */
    public static String describe(Contract contract) {
        return contract.symbol + " " + contract.secType + " " + contract.exchange + " #" + contract.conid;
    }

    public int getContractId() { return contract.getConid(); }

    public String getSymbol() { return contract.symbol; }

    public QuoteUpdate getLastQuote() { return lastQuote; }

    /** Stands for a quote that could not be had. */
    public static final SecurityQuote UNAVAILABLE = new SecurityQuote(new Contract());

    public static boolean isEmpty(SecurityQuote quote) { return quote == null || quote == UNAVAILABLE; }

    public String getExchange() { return contract.exchange; }

    public String getCurrency() { return contract.currency; }

    /** A contract the back end knows. */
    public boolean isValid() { return contract.conid != 0; }

    public boolean hasMarketData() { return lastQuote != null; }

    /** There is a two-sided market. */
    public boolean isTradable() { return isValid() && hasMarketData() && lastQuote.hasBid() && lastQuote.hasAsk(); }

    /** Tradable with size on the bid to sell into. */
    public boolean isShortable() { return isTradable() && lastQuote.getBidSize() > 0; }

    /** Routable: valid with a known exchange. */
    public boolean isQualified() { return isValid() && contract.exchange != null; }

    /** Names the contract on its exchange. */
    public String getKey() { return contract.conid + "@" + contract.exchange; }

    public jfix.LegAction getLegAction() { return contract.getLegAction(); }

    public jfix.LegAction getSecType() {
        return "OPT".equals(contract.secType) ? jfix.LegAction.OPTION : "FUT".equals(contract.secType) ? jfix.LegAction.FUTURE : jfix.LegAction.STOCK;
    }

    public PriceFormat getPriceFormat() { return new PriceFormat(getSecType() == jfix.LegAction.OPTION); }

    /** Quantities trade in whole units of one. */
    public int roundQuantity(int quantity) { return quantity; }

    private DepthBook depthBook;
    private double deliveryValue = Double.MAX_VALUE;
    private double currentPercent = Double.MAX_VALUE;

    /** The book of price levels the back end streams for the security. */
    public synchronized DepthBook getDepthBook() {
        if (depthBook == null) depthBook = new DepthBook(this);
        return depthBook;
    }

    /** Options show the top of the book only. */
    public boolean hasMarketDepth() { return isValid() && !"OPT".equals(contract.secType); }

    public PriceData priceData() { return new PriceData(this); }

    public double multiplier() { return contract.getMultiplier(); }

    public int decimals() { return contract.getPrecision(); }

    /** Value the position comes to after a rebalance, in the base currency; Double.MAX_VALUE for none. */
    public double deliveryValue() { return deliveryValue; }

    /** Share of its portfolio's value the position has now, in percent; Double.MAX_VALUE for none. */
    public double currentPercent() { return currentPercent; }

    public String currentPercentText() { return currentPercent == Double.MAX_VALUE ? null : Formats.formatDecimal(currentPercent) + "%"; }

    public void setPortfolioFigures(double deliveryValue, double currentPercent) {
        this.deliveryValue = deliveryValue;
        this.currentPercent = currentPercent;
    }

    public boolean hasListeners() { return !listeners.isEmpty(); }

    /** Looks up the quote of this security's underlying. */
    public UnderlyingLookup lookup() { return new UnderlyingLookup(this); }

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
