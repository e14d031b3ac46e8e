package jmarketrules;

/** One market rule of a security definition: its type and exchange tables for long (l) and short (s) orders. */
public class MarketRuleEntry {
    public final int entryId;
    public final boolean complex;
    public final TypeTable cl;
    public final ExchangeTable ll;
    public final TypeTable cs;
    public final ExchangeTable ls;

    public MarketRuleEntry( int entryId, boolean complex, TypeTable cl, ExchangeTable ll, TypeTable cs, ExchangeTable ls) {
        this.entryId = entryId;
        this.complex = complex;
        this.cl = cl;
        this.ll = ll;
        this.cs = cs;
        this.ls = ls;
    }
}
