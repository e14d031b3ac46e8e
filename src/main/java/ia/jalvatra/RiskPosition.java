/*
 * Holds one portfolio's holding in a contract: the portfolio name, contract and risk are fixed,
 * while the quantity can change.
 */
package ia.jalvatra;

import java.util.HashMap;
import java.util.Map;

import com.ib.jolt.ref.contract.ContractID;

/** A portfolio's position in a contract, with its risk and extended attributes (such as its P&L). */
class RiskPosition {
    private final String portfolioName;
    final ContractID contract;
    double quantity;
    private final ContractRisk risk;
    /**
     * Keyed by descriptor: setting a descriptor again replaces its value, and getExtAttr gives
     * null for one never set.
     */
    private final Map attributes = new HashMap();

    RiskPosition(String portfolioName, ContractID contract, double quantity, ContractRisk risk) {
        this.portfolioName = portfolioName;
        this.contract = contract;
        this.quantity = quantity;
        this.risk = risk;
    }

    void setExtAttrByEAD(String descriptor, Object value) {
        attributes.put(descriptor, value);
    }

    Object getExtAttr(String descriptor) {
        return attributes.get(descriptor);
    }

    String getPortfolioName() { return portfolioName; }

    /**
     * The risk comes back as a plain Object, so callers must cast it.
     */
    Object getContractRisk() { return risk; }
}
