package ia.var;

/** The VaR of a portfolio's options. */
public class OptionVarSet extends StockVarSet {
    public OptionVarSet() {
        super("option VaR");
    }

    boolean accepts(UnderlyingContract contract) {
        return contract.isOption();
    }
}
