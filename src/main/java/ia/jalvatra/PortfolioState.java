package ia.jalvatra;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.ib.jolt.ref.contract.ContractID;

import ia.PriceContext;
import ia.var.ConidSet;
import ia.var.OptionVarSet;
import ia.var.StockVarSet;
import ia.var.VarCalculatorSet;

/**
 * A portfolio between build cycles: its contracts, those added and removed since the last
 * cycle, the P&L and attributes of its positions, its VaR calculators and entries, and its builder.
 * Complete once no added contract waits; its root is the first contract it held.
 */
class PortfolioState {
    private String name;
    private final PortfolioRef ref;
    private final PortfolioBuilder builder;
    private final PriceContext priceContext = new PriceContext();
    private final Map positions = new HashMap();
    private final Map attributes = new HashMap();
    private final Map expiryStates = new HashMap();
    private final Map varEntries = new HashMap();
    private final Set contracts = new HashSet();
    private final Set newContracts = new HashSet();
    private final Set removedContracts = new HashSet();
    private final ContractIndex index = new ContractIndex();
    private final ConidSet conids = new ConidSet();
    private final VarCalculatorSet calculators = new VarCalculatorSet();
    private final StockVarSet stockVars = new StockVarSet();
    private final OptionVarSet optionVars = new OptionVarSet();
    private ContractID rootId;
    private Object portfolioId;
    private boolean dirty, pending, flushed, loaded;

    PortfolioState(String name, PortfolioRef ref) {
        this.name = name;
        this.ref = ref;
        builder = new PortfolioBuilder(name);
    }

    PortfolioRef getPortfolioRef() { return ref; }
    boolean isDirty() { return dirty; }
    void setDirty(boolean dirty) { this.dirty = dirty; }
    /** ContractID to the P&L (BigDecimal) reported since the last cycle. */
    Map getPositions() { return positions; }
    Map getAttributes() { return attributes; }
    void setPending(boolean pending) { this.pending = pending; }
    /** Takes every position of the portfolio as added again. */
    void refreshPortfolio() {
        RiskPosition[] all = ref.getPositions();
        for (int i = 0; i < all.length; i++) newContracts.add(all[i].contract);
    }
    Map getExpiryStates() { return expiryStates; }
    StockVarSet getStockVars() { return stockVars; }
    OptionVarSet getOptionVars() { return optionVars; }
    Map getVarEntries() { return varEntries; }
    Set getContracts() { return contracts; }
    PortfolioBuilder getPortfolioBuilder() { return builder; }
    void renameTo(String newName) { name = builder.name = newName; }
    Object getPortfolioId() { return portfolioId; }
    void setPortfolioId(Object id) { portfolioId = id; }
    boolean isComplete() { return newContracts.isEmpty(); }
    ContractID getRootId() { return rootId; }
    ContractIndex getIndex() { return index; }
    ConidSet getConids() { return conids; }
    boolean hasPendingChanges() { return !newContracts.isEmpty() || !removedContracts.isEmpty(); }
    boolean isFlushed() { return flushed; }
    void setFlushed(boolean flushed) { this.flushed = flushed; }
    Set getNewContracts() { return newContracts; }
    Set getRemovedContracts() { return removedContracts; }
    /** VaR is figured for the whole portfolio once it holds a contract. */
    boolean hasVarDependents() { return !index.getConids().isEmpty(); }
    boolean hasVars() { return hasVarDependents(); }
    boolean isLoaded() { return loaded; }
    void setLoaded(boolean loaded) { this.loaded = loaded; }
    VarCalculatorSet getVarCalculatorSet() { return calculators; }
    PriceContext getPriceContext() { return priceContext; }
    Object getPortfolioKey() { return name; }

    /** Adds a contract to the portfolio; the first one is its root. */
    void addContract(ContractID id) {
        if (rootId == null) rootId = id;
        contracts.add(id);
        newContracts.add(id);
    }
}
