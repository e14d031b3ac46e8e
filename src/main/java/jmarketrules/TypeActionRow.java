package jmarketrules;

/** A rule row: what the rule does (action) for an order type up to a quantity. */
public class TypeActionRow {
    public final MarketCode type;
    public final int action;
    public final int quantity;

    public TypeActionRow( MarketCode type, int action, int quantity) {
        this.type = type;
        this.action = action;
        this.quantity = quantity;
    }
}
