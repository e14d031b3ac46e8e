package ia.var;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The one-day VaR of the contracts under one underlying: the absolute exposure times a daily
 * volatility of 2% times 1.65 (95% one-sided).
 */
public class VarEntry {
    public static final double DAILY_VOLATILITY = 0.02, Z_95 = 1.65;
    private final int underConid;
    private final Map contracts = new HashMap();

    public VarEntry(int underConid) {
        this.underConid = underConid;
    }

    void add(UnderlyingContract contract) {
        contracts.put(new Integer(contract.getConid()), contract);
    }

    /** Contracts without a price make it NaN. */
    public double getVar() {
        double exposure = 0;
        for (Iterator i = contracts.values().iterator(); i.hasNext();) exposure += ((UnderlyingContract)i.next()).exposure();
        return Math.abs(exposure) * DAILY_VOLATILITY * Z_95;
    }

    public Integer getUnderConid() { return new Integer(underConid); }

    public String toString() { return underConid + ": " + getVar(); }
}
