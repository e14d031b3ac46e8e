package jmarketrules;

/** The exchange rows of one side of a market rule. */
public class ExchangeTable {
    public final ExchangeRow[] rows;

    public ExchangeTable( ExchangeRow[] rows) {
        this.rows = rows;
    }
}
