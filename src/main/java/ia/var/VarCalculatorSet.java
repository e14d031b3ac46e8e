package ia.var;

import java.util.HashMap;
import java.util.Map;

/** A VaR entry for each contract and underlying; a contract counts in its own and in each underlying's. */
public class VarCalculatorSet {
    private final Map entries = new HashMap();

    public void add(UnderlyingContract contract) {
        UnderlyingContract node = contract;
        entry(node).add(contract);
        while (!node.isRoot()) {
            node = node.getUnderlying();
            entry(node).add(contract);
        }
    }

    /** The entry of the contract, empty when none was added under it. */
    public VarEntry getEntry(UnderlyingContract contract) {
        return entry(contract);
    }

    private VarEntry entry(UnderlyingContract c) {
        VarEntry e = (VarEntry)entries.get(new Integer(c.getConid()));
        if (e == null) entries.put(new Integer(c.getConid()), e = new VarEntry(c.getConid()));
        return e;
    }

    public boolean isEmpty() { return entries.isEmpty(); }
}
