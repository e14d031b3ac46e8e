/*
 * Collects one portfolio update through its add methods; build copies it into a new builder and
 * reset clears it for the next one. Risks are kept per expiry in nested maps. Market prices are
 * kept as bid and ask arrays and theoretical prices as single values, both by ContractID.
 */
package ia.jalvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;

import calvarel.ia.TheoreticalPriceSetIf;
import jalvatra.api.FormattedDouble;
import jalvatra.api.RiskPortfolioITF;

/**
 * Gathers one update of a portfolio's risk: positions, VaR by expiry (null for the whole portfolio)
 * and contract, market and theoretical prices, VaR values. build() takes a snapshot of it.
 */
class PortfolioBuilder implements RiskPortfolioITF {
    /**
     * Not final: a rename of the portfolio state rewrites it.
     */
    String name;
    private final List positions = new ArrayList();
    private final Map risks = new HashMap();
    private final Map marketPrices = new HashMap();
    private final Map theoreticalPrices = new HashMap();
    private final List varValues = new ArrayList();
    private Object portfolioId;
    private long time;

    PortfolioBuilder(String name) {
        this.name = name;
    }

    public String getPortfolioName() { return name; }

    void addPosition(RiskPosition position) { positions.add(position); }

    void addVarValues(List values) { varValues.addAll(values); }

    void setPortfolioId(Object id) { portfolioId = id; }

    /** Starts an update: takes its time. */
    void prepare() { time = System.currentTimeMillis(); }

    void addExpiryRisks(Expiry expiry, Map vars) {
        // A later value for the same key overwrites the earlier one; the null expiry holds the
        // whole-portfolio VaR read by getContractVars.
        Map m = (Map) risks.get(expiry);
        if (m == null) risks.put(expiry, m = new HashMap());
        m.putAll(vars);
    }

    void addBasisPrice(Expiry expiry, ContractID basis, Double[] realPrices, TheoreticalPriceSetIf prices) {
        addPrice(basis, realPrices, prices);
    }

    void addRootContractPrice(Expiry expiry, ContractID root, Double[] realPrices, FormattedDouble price, TheoreticalPriceSetIf prices) {
        addPrice(root, realPrices, prices);
    }

    void addExpiryPrices(Expiry expiry, Map marketData, Map theoPrices, Map formatted) {
        marketPrices.putAll(marketData);
        // Each theoretical price set is read for its own contract, together with that contract's
        // entry in the market data.
        for (java.util.Iterator i = theoPrices.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            addPrice((ContractID) e.getKey(), (Double[]) marketData.get(e.getKey()), (TheoreticalPriceSetIf) e.getValue());
        }
    }

    private void addPrice(ContractID id, Double[] realPrices, TheoreticalPriceSetIf prices) {
        if (realPrices != null) marketPrices.put(id, realPrices);
        // Evaluated now and boxed; e.g. a PriceProvider over a bid of 10 and an ask of 12 stores
        // 11. A null argument leaves its entry as it was.
        if (prices != null) theoreticalPrices.put(id, new Double(prices.getPrice(id.getConid())));
    }

    /** A snapshot of the update so far. */
    PortfolioBuilder build() {
        PortfolioBuilder b = new PortfolioBuilder(name);
        b.positions.addAll(positions);
        // Each expiry's map is copied so later additions here don't reach the snapshot; positions
        // and values are shared, not copied.
        for (java.util.Iterator i = risks.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            b.risks.put(e.getKey(), new HashMap((Map) e.getValue()));
        }
        b.marketPrices.putAll(marketPrices);
        b.theoreticalPrices.putAll(theoreticalPrices);
        b.varValues.addAll(varValues);
        b.portfolioId = portfolioId;
        b.time = time;
        return b;
    }

    void reset() {
        positions.clear();
        risks.clear();
        marketPrices.clear();
        theoreticalPrices.clear();
        varValues.clear();
        portfolioId = null;
    }

    public Map getContractVars() {
        // Without whole-portfolio VaR a fresh empty map is returned and not kept, so writes to it
        // are lost.
        Map m = (Map) risks.get(null);
        return m == null ? new HashMap() : m;
    }

    public List getVarValues() { return varValues; }

    List getPositions() { return positions; }

    Map getTheoreticalPrices() { return theoreticalPrices; }

    long getTime() { return time; }
}
