package ia.jalvatra;

import java.util.HashSet;
import java.util.Set;

import com.ib.jolt.ref.contract.ContractID;

import ia.AppContext;

/**
 * The risk of one contract, held for the portfolios that hold it; a what-if risk carries its
 * scenario id. Ready once the contract has a market price.
 */
class ContractRisk {
    private final ContractParameter parameter;
    private final ContractRisk underlying;
    private final Object scenarioId;
    final Set portfolios = new HashSet();

    ContractRisk(ContractID id, ContractRisk underlying, Object scenarioId) {
        parameter = new ContractParameter(id);
        this.underlying = underlying;
        this.scenarioId = scenarioId;
    }

    Object getScenarioID() { return scenarioId; }

    ContractParameter getContractParameter() { return parameter; }

    Object getUnderlyingRisk() { return underlying; }

    ContractID getContractId() { return parameter.getConid(); }

    boolean isReady() {
        return AppContext.getInstance().getMarketData().getRealPrices(getContractId().getConid()) != null;
    }

    void rename(String oldName, String newName) {
        if (portfolios.remove(oldName)) portfolios.add(newName);
    }
}
