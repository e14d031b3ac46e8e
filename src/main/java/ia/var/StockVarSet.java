/*
 * Sums one VaR entry over the contracts that accepts admits, here non-options, and reports it
 * under its name; subclasses change both.
 */
package ia.var;

/** The VaR of a portfolio's contracts other than options. */
public class StockVarSet {
    private final VarEntry entry = new VarEntry(0);
    private final String name;

    public StockVarSet() {
        this("stock VaR");
    }

    StockVarSet(String name) {
        this.name = name;
    }

    boolean accepts(UnderlyingContract contract) {
        return !contract.isOption();
    }

    public void add(UnderlyingContract contract) {
        // Rejected contracts are dropped without notice.
        if (accepts(contract)) entry.add(contract);
    }

    public VarValue getValue() {
        return new VarValue(name, entry.getVar());
    }
}
