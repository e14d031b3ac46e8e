package ia.var;

import ia.AppContext;

/** A held contract in the tree of underlyings; a root is its own underlying. */
public class UnderlyingContract {
    private final int conid;
    private final double quantity;
    private final double multiplier;
    private final boolean option;
    private final UnderlyingContract underlying;

    /** A null underlying makes the contract a root. */
    public UnderlyingContract(int conid, double quantity, double multiplier, boolean option, UnderlyingContract underlying) {
        this.conid = conid;
        this.quantity = quantity;
        this.multiplier = multiplier;
        this.option = option;
        this.underlying = underlying == null ? this : underlying;
    }

    public int getConid() { return conid; }

    public UnderlyingContract getUnderlying() { return underlying; }

    public boolean isRoot() { return underlying == this; }

    public boolean isOption() { return option; }

    /** The market value held: quantity times multiplier times the middle price (NaN before a quote). */
    public double exposure() {
        return quantity * multiplier * AppContext.getInstance().getMarketData().mid(conid);
    }
}
