package ia.jalvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ib.jolt.ref.contract.ContractID;

import ia.AppContext;
import ia.var.UnderlyingContract;
import jalvatra.api.FormattedDouble;

/**
 * The shared state of the risk engine that each build cycle drains: the portfolios' states, the
 * positions and their risks (new, active, removed), pending names, renames and VaR collectors.
 */
class JalvaTraContext {
    /** The contract whose price every portfolio reports as its basis (setting risk.basis, a conid). */
    static final ContractID BASIS_CONTRACT = new ContractID(Integer.getInteger("risk.basis", 0).intValue());

    private final Map states = new LinkedHashMap();
    private final Map positions = new HashMap();
    private final List pendingPositions = new ArrayList();
    private final List pendingNames = new ArrayList();
    private final List builders = new ArrayList();
    private final Map contractRisks = new HashMap();
    private final Set newContracts = new HashSet();
    private final Map activeRisks = new HashMap();
    private final Map removedRisks = new HashMap();
    private final Map risks = new HashMap();
    private final Set names = new HashSet();
    private final Map renames = new HashMap();
    private final Map varStates = new HashMap();

    Map getPortfolioStates() { return states; }
    RiskPosition getPosition(ContractID id, String portfolio) { return (RiskPosition) positions.get(portfolio + "/" + id); }
    List getPendingPositions() { return pendingPositions; }
    List getPendingNames() { return pendingNames; }
    List getPortfolioBuilders() { return builders; }
    Map getContractRisks() { return contractRisks; }
    /** The RiskPositions not yet placed in their portfolios. */
    Set getNewContracts() { return newContracts; }
    Map getActiveRisks() { return activeRisks; }
    Map getRemovedRisks() { return removedRisks; }
    /** The risks changed since the last cycle. */
    Map getRisks() { return risks; }
    Set getNames() { return names; }
    /** New name to old name. */
    Map getRenames() { return renames; }
    Map getVarStates() { return varStates; }

    /** Hands the position back: it no longer waits to be sent. */
    void releasePosition(RiskPosition position, boolean sent) {
        pendingPositions.remove(position);
    }

    /** The portfolio holds the contract: an open position in it. */
    boolean isActive(String portfolio, ContractID id) {
        RiskPosition p = getPosition(id, portfolio);
        return p != null && p.quantity != 0;
    }

    /** The middle price with two decimals; null before the first quote. */
    FormattedDouble getFormattedPrice(ContractID id) {
        double mid = AppContext.getInstance().getMarketData().mid(id.getConid());
        return Double.isNaN(mid) ? null : new FormattedDouble(mid, jutils.ComboUtils.format(mid));
    }

    /** VaR figures are checked for being usable numbers. */
    boolean shouldCheckVar(double var) {
        return true;
    }

    /**
     * Takes an account's position: the portfolio of that name (made the first time, a real one), the
     * contract's risk and the position, queued for the next cycle; a changed quantity is queued again.
     */
    synchronized void putPosition(String portfolio, int conid, double quantity, double multiplier, boolean option, int underConid) {
        PortfolioState state = (PortfolioState) states.get(portfolio);
        if (state == null) {
            states.put(portfolio, state = new PortfolioState(portfolio, new PortfolioRef(true)));
            varStates.put(portfolio, new VarCollector(state));
            names.add(portfolio);
        }
        ContractID id = new ContractID(conid);
        RiskPosition position = getPosition(id, portfolio);
        if (position != null && position.quantity == quantity) return;
        ContractRisk risk = (ContractRisk) contractRisks.get(id);
        if (risk == null) contractRisks.put(id, risk = new ContractRisk(id, (ContractRisk) contractRisks.get(new ContractID(underConid)), null));
        risk.portfolios.add(portfolio);
        if (!activeRisks.containsKey(id)) removedRisks.put(id, risk);
        risks.put(id, risk);
        if (position == null) {
            positions.put(portfolio + "/" + id, position = new RiskPosition(portfolio, id, quantity, risk));
            state.getPortfolioRef().positions.add(position);
        }
        position.quantity = quantity;
        state.getIndex().put(new UnderlyingContract(conid, quantity, multiplier, option, underConid == 0 ? null : new UnderlyingContract(underConid, 0, 1, false, null)));
        state.addContract(id);
        newContracts.add(position);
        pendingPositions.add(position);
    }
}
