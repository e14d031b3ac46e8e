package ia.jalvatra;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jutils.ComboUtils;

import calvarel.ia.PortfolioIf;
import calvarel.ia.TheoreticalPriceSetIf;

import jalvatra.api.FormattedDouble;
import jalvatra.api.RiskPortfolioITF;
import jalvatra.api.RiskPositionDescriptors;

import ia.AppContext;
import ia.PriceContext;
import ia.var.StockVarSet;
import ia.var.OptionVarSet;
import ia.var.VarCalculatorSet;
import ia.var.VarEntry;
import ia.var.VarValue;
import ia.var.UnderlyingContract;
import ia.var.ConidSet;

class JalvaTraBuilder {

    private JalvaTraContext context;

    private final Map<String, PortfolioState> states;

    /**
     * Just a link to the context
     */
    public JalvaTraBuilder(JalvaTraContext context) {
        this.context = context;
        this.states = context.getPortfolioStates();
    }

    /**
     * Collects the positions of all real portfolios that are not dirty.
     * 
     * @return A list of {@link ArrayList} objects. Each {@link ArrayList} object is
     *         a list of {@link RiskPosition} objects for particular portfolio.
     *         The PNL maps of the collected portfolios are cleared on the way.
     */
    protected ArrayList collectRealPositions() {
        final ArrayList realPositions = new ArrayList(states.size());

        for (Entry<String, PortfolioState> entry : states.entrySet()) {
            PortfolioState state = entry.getValue();
            PortfolioRef portfolioRef = state.getPortfolioRef();

            if (portfolioRef == null)
                continue;
            PortfolioIf portfolio = portfolioRef.getPortfolio();
            if (portfolio == null)
                continue;
            // Dirty portfolios keep their PNL map for a later cycle, because collecting clears it.
            if (!state.isDirty() && portfolio.isReal()) {
                ArrayList portfolioPositions = collectPositions(entry.getKey());
                // A portfolio without positions still adds an empty list.
                if (portfolioPositions != null)
                    realPositions.add(portfolioPositions);
            }
        }

        return realPositions;
    }

    /**
     * 
     * This method is called inside {@link #collectRealPositions()} method.
     * It returns a list of {@link RiskPosition} objects for particular portfolio
     * adding a {@link RiskPositionDescriptors#PNL} attribute to each position.
     * The PNL values are taken from the map stored in {@link PortfolioState},
     * which is cleared afterwards.
     * 
     * @param portfolioName Name of the portfolio of interest
     * @return A list of {@link RiskPosition} object for particular portfolio,
     *         or <tt>null</tt> if the portfolio is unknown
     */
    protected ArrayList collectPositions(String portfolioName) {
        PortfolioState state = states.get(portfolioName);

        if (state == null)
            return null;
        // getting all the positions form the portfolio

        Map positions = state.getPositions();
        // building output for portfolio

        ArrayList pos = new ArrayList(positions.size());
        for (Entry<ContractID, BigDecimal> entry : (Set<Entry<ContractID, BigDecimal>>) positions.entrySet()) {
            ContractID id = entry.getKey();
            BigDecimal pnl = entry.getValue();
            RiskPosition position = context.getPosition(id, portfolioName);
            // A contract without a position in the context is skipped, but its PNL is still lost
            // when the map is cleared.
            if (position == null)
                continue;
            position.setExtAttrByEAD(RiskPositionDescriptors.PNL, pnl);

            pos.add(position);

        }

        // flushing the incoming pnl messages after they were used

        positions.clear();

        return pos;
    }

    /**
     * Extracts pending {@link RiskPosition} objects whose portfolio state exists
     * and is not dirty; they are removed from the pending positions.
     * 
     * @return An ArrayList object of the extracted {@link RiskPosition} objects
     */
    protected ArrayList extractInactivePositions() {
        // getting buffer ready

        final ArrayList inactivePos = new ArrayList();
        Iterator i = context.getPendingPositions().iterator();
        while (i.hasNext()) {
            RiskPosition position = (RiskPosition) i.next();

            String portfolioName = position.getPortfolioName();
            PortfolioState state = states.get(portfolioName);

            // Positions of unknown or dirty portfolios stay pending.
            if (state == null || state.isDirty()) {
                continue;
            }

            // extracting

            inactivePos.add(position);
            // Removing through the iterator avoids a ConcurrentModificationException on the
            // pending collection.
            i.remove();
        }

        return inactivePos;
    }

    /**
     * Removes all stored position attributes from all portfolio states
     * 
     * @return {@link HashMap} with all attributes extracted. 
     */
    protected HashMap drainMaps() {
        HashMap drain = new HashMap();

        for (Entry<String, PortfolioState> entry : states.entrySet()) {
            String portfolioName = entry.getKey();
            PortfolioState state = entry.getValue();
            // no maps for dirty portfolios

            if (state.isDirty())
                continue;

            // drain of the maps and switching the maps
            // we should create new instance of the map because we will clear
            // current instance (drained map will be accessed from outside,
            // so it should not be effected)

            HashMap portfolioAttributes = new HashMap(state.getAttributes());
            // Empty attribute maps are not returned but are still cleared.
            if (portfolioAttributes.size() > 0)
                drain.put(portfolioName, portfolioAttributes);
            // clearing portfolio attributes map

            state.getAttributes().clear();
        }

        return drain;
    }

    /**
     * Extract the queue of pending portfolio names
     * 
     * @return {@link List} with all extracted names
     */
    protected List drainPendingNames() {
        List drain = new ArrayList();

        for (String name : (List<String>) context.getPendingNames()) {
            PortfolioState state = states.get(name);
            if (state == null)
                continue;

            // Names without a state are not returned, and the clear below discards them too.
            state.setPending(false);

            drain.add(name);
        }
        context.getPendingNames().clear();

        return drain;
    }

    /**
     * Flushes all the pending {@link PortfolioBuilder} objects, filling them with
     * expiry entries and var values
     * 
     * @return Return list of all flushed builders
     */
    protected List flushPortfolios() {
        List portfolioBuilders = new ArrayList();
        for (PortfolioBuilder builder : (List<PortfolioBuilder>) context.getPortfolioBuilders()) {
            String portfolioName = builder.getPortfolioName();
            PortfolioState state = states.get(portfolioName);

            if (state == null)
                continue;

            // The pending flag set here is cleared again by drainPendingNames.
            state.setPending(true);
            state.refreshPortfolio();
            // building entries of every expiry and of the whole portfolio

            List varEntries = new ArrayList();
            Iterator i = state.getExpiryStates().entrySet().iterator();

            while (i.hasNext()) {
                Entry expiryEntry = (Entry) i.next();

                buildExpiryEntries(
                        (Expiry) expiryEntry.getKey(), 
                        state, 
                        (ExpiryState) expiryEntry.getValue(), 
                        portfolioName, 
                        builder);
            }
            // The null expiry builds the entries of the whole portfolio, after those of every
            // expiry.
            buildExpiryEntries(null, state, null, portfolioName, builder);
            portfolioBuilders.add(builder);
            // flushing vars

            try {
                VarValue stockVar = state.getStockVars().getValue();
                VarValue optionVar = state.getOptionVars().getValue();

                varEntries.add(stockVar);
                varEntries.add(optionVar);
                varEntries.addAll(state.getVarEntries().values());
            } catch (Exception e) {
                // If reading the vars fails, the builder still gets whatever was collected, and
                // the positions are still released.
                ComboUtils.logException(e);
            }

            // adding var entries to builder

            builder.addVarValues(varEntries);
            releasePositions(state);

        }
        // flushing portfolio builders container
        context.getPortfolioBuilders().clear();

        return portfolioBuilders;
    }

    private void releasePositions(PortfolioState state) {
        // This assumes the state has a portfolio ref, which collectRealPositions does not assume.
        RiskPosition[] positions = state.getPortfolioRef().getPositions();
        for (RiskPosition position : positions) {
            context.releasePosition(position, true);
        }
    }

    /**
     * Returns map of all risk maps for each portfolio
     */
    protected HashMap collectContractRisks() {
        HashMap collected = new HashMap();

        for (Entry<String, PortfolioState> entry : states.entrySet()) {
            HashMap portfolioRisks = new HashMap();
            String portfolioName = entry.getKey();
            PortfolioState state = entry.getValue();

            if (state.isDirty())
                continue;

            // extracting all contract risks related to the portfolio

            Set portfolioContracts = state.getContracts();
            for (Iterator i = portfolioContracts.iterator(); i.hasNext();) {
                ContractID id = (ContractID) i.next();
                // The stored value is null when the context holds no risk for the contract.
                portfolioRisks.put(id, context.getContractRisks().get(id));
            }

            if (portfolioRisks.size() > 0)
                collected.put(portfolioName, portfolioRisks);
            // making set empty

            portfolioContracts.clear();
        }

        return collected;
    }

    /**
     * Adds the new positions to the builders of their portfolios and moves the
     * risks of their contracts (and of the underlyings) from the removed risks
     * back to the active risks.
     *
     * @return {@link List} of all processed {@link RiskPosition} objects
     */
    protected List sortPositionsByRisk() {
        final List sortedPositions = new ArrayList();
        final Set newContracts = context.getNewContracts();
        final Map addedRisks = context.getActiveRisks();
        final Map removedRisks = context.getRemovedRisks();
        for (Iterator i = newContracts.iterator(); i.hasNext();) {
            RiskPosition position = (RiskPosition) i.next();
            sortedPositions.add(position);
            // extracting necessary objects

            String portfolioName = position.getPortfolioName();
            PortfolioState state = states.get(portfolioName);

            // Positions of unknown or dirty portfolios are returned but skip the remove below, so
            // they stay queued for the next cycle.
            if (state == null || state.isDirty())
                continue;

            // add position to portfolio builder

            state.getPortfolioBuilder().addPosition(position);

            // walking through risks of the contract recursively

            ContractRisk risk = (ContractRisk) position.getContractRisk();

            // The contract risk must be non-null. Only risks without a scenario id walk the
            // underlying chain.
            if (risk.getScenarioID() == null) {
                while (risk != null) {
                    // getting conid of the contract

                    ContractID conid = risk.getContractParameter().getConid();

                    // stopping at the first risk that was not removed

                    if (!removedRisks.containsKey(conid))
                        break;
                    // The walk moves each risk from removed to active and stops at the first conid
                    // that is not in the removed risks. An underlying that is already active
                    // therefore ends the walk.
                    removedRisks.remove(conid);
                    addedRisks.put(conid, risk);
                    // getting the risk of underlying contract

                    risk = (ContractRisk) risk.getUnderlyingRisk();
                }
            }
            // position was handled - removing it from the queue

            i.remove();
        }

        return sortedPositions;
    }

    /**
     * Drains the risks from the context: the ready risks are returned, the
     * context map is cleared.
     * 
     * @return Map of the ready risks keyed by their contract
     */
    protected HashMap collectActiveRisks() {
        final Map activeRisks = context.getRisks();

        HashMap flushedRisks = new HashMap();
        for (Map.Entry<ContractID, ContractRisk> entry : (Set<Entry<ContractID, ContractRisk>>) activeRisks
                .entrySet()) {
            ContractRisk risk = entry.getValue();
            // Risks that are not ready are dropped, not kept, because the whole map is cleared
            // below. Results are keyed by the risk's own contract id.
            if (!risk.isReady())
                continue;
            flushedRisks.put(risk.getContractId(), risk);

        }
        activeRisks.clear();

        return flushedRisks;
    }

    /**
     * Method to extract {@link String} array of portfolio names stored in the
     * context; the stored names are cleared
     * 
     * 
     * @return {@link String} array of portfolio names
     */
    protected String[] drainNames() {
        final String[] flushedNames;
        // Holding the context lock makes the copy and the clear a single step for any other code
        // that synchronizes on the context. A name added between them would otherwise be lost.
        synchronized (context) {
            Set names = context.getNames();

            flushedNames = (String[]) names.toArray(new String[names.size()]);
            names.clear();
        }
        return flushedNames;
    }

    /**
     * Takes renaming orders from the original map, switches the maps
     * and converts them order information required by the rest of the logic
     * 
     * @return Map of renaming changes (key = new name, value = old name)
     */
    @SuppressWarnings("unchecked")
    protected HashMap renamePortfolios() {
        final Map renames = context.getRenames();
        // Renames are copied and the source is cleared first, so renames arriving during
        // processing wait for the next call.
        HashMap flushedRenames = new HashMap(renames);
        renames.clear();

        // processing renames

        for (Iterator i = flushedRenames.entrySet().iterator(); i.hasNext();) {
            Entry rename = (Entry) i.next();
            String newName = (String) rename.getKey();
            String oldName = (String) rename.getValue();

            // finding state

            PortfolioState state = states.get(oldName);
            if (state != null) {
                // renaming state

                state.renameTo(newName);
                // Any state already stored under the new name is replaced. Active risks are
                // renamed even when no state exists for the old name.
                states.remove(oldName);
                states.put(newName, state);
            }

            // updating active risks

            for (Iterator j = context.getActiveRisks().values().iterator(); j.hasNext();) {
                ContractRisk risk = (ContractRisk) j.next();
                risk.rename(oldName, newName);
            }
        }

        return flushedRenames;
    }

    /**
     * Returns the array of {@link RiskPortfolioITF} objects ready to be sent to the client;
     * also, performs {@link PortfolioState} clean up routine
     *     
     * @return Returns the array of {@link RiskPortfolioITF} objects ready to be sent to the client
     */
    protected RiskPortfolioITF[] buildPortfolios() {
        ArrayList portfolios = new ArrayList();

        // analyze contracts changes for each portfolio

        for (Entry<String, PortfolioState> entry : states.entrySet()) {
            String portfolioName = entry.getKey();
            PortfolioState state = entry.getValue();
            if (state.isDirty())
                continue;
            collectPortfolio(portfolioName, state);
            // building the portfolio

            PortfolioBuilder portfolioBuilder = state.getPortfolioBuilder();

            // assigning portfolio id if exists

            if (state.getPortfolioId() != null) {
                // The portfolio id goes into one build only and is cleared afterwards.
                portfolioBuilder.setPortfolioId(state.getPortfolioId());
                state.setPortfolioId(null);
            }
            PortfolioBuilder portfolio = portfolioBuilder.build();
            // The builder is reset after building, so the next cycle starts empty.
            portfolioBuilder.reset();
            portfolios.add(portfolio);
        }

        // Each built object must implement RiskPortfolioITF, or toArray throws
        // ArrayStoreException.
        return (RiskPortfolioITF[]) portfolios.toArray(new RiskPortfolioITF[portfolios.size()]);
    }

    /**
     * Collects the values of all var collectors whose calculator is not empty
     * 
     * @return {@link HashMap} with portfolioName - values pairs
     */
    protected HashMap collectVarValues() {
        HashMap result = new HashMap();

        Map collectors = context.getVarStates();
        for (Iterator k = collectors.entrySet().iterator(); k.hasNext();) {
            Entry entry = (Entry) k.next();
            String portfolioName = (String) entry.getKey();
            VarCollector collector = (VarCollector) entry.getValue();
            // checking if calculator is empty, so there are no entries to calculate var

            if (collector.getCalculator().isEmpty() == false)
                result.put(portfolioName, collector.getValues());

        }
        return result;
    }

    /**
     * Computes the vars of the active contracts of one expiry (or of the whole
     * portfolio when <tt>expiry</tt> is <tt>null</tt>) and adds them to the
     * {@link PortfolioBuilder} of the portfolio.
     *    
     * @param portfolioName Name of the portfolio that should be collected.
     * @param restorableContracts Receives the contracts that could not be processed
     * @return <tt>true</tt> if the portfolio is incomplete or a new or basis contract was processed
     */
    private boolean updateExpiryContracts(
            String portfolioName, 
            Expiry expiry, 
            PortfolioState portfolioState, 
            ExpiryState expiryState, 
            Collection activeContracts, 
            Collection dirtyContracts, 
            Collection restorableContracts) {

        if (expiry != null && expiryState == null) {
            return false;
        }

        PortfolioBuilder portfolioBuilder = portfolioState.getPortfolioBuilder();

        // An incomplete portfolio counts as changed from the start. Its stored root id is
        // preselected, so the root price is added even when the root is not among the active
        // contracts.
        boolean changes = portfolioState.isComplete() == false;
        ContractID rootId = changes ? portfolioState.getRootId() : null;

        ContractIndex index = expiry == null ? portfolioState.getIndex() : expiryState.getIndex();
        ConidSet expiryContracts = expiry == null ? portfolioState.getConids() : expiryState.getConids();

        // adding risks to builder

        HashMap varMap = new HashMap();
        for (Iterator i = activeContracts.iterator(); i.hasNext();) {
            ContractID contractID = (ContractID) i.next();
            UnderlyingContract underlyingContract = index.getContract(contractID.getConid());

            if (context.getActiveRisks().get(contractID) == null || underlyingContract == null)
                continue;

            // A contract that is not active for this portfolio is skipped but kept as restorable,
            // so it stays in the diff sets for a later cycle.
            boolean isNewContractInPortfolio = context.isActive(portfolioName, contractID);
            // contracts that are not active in the portfolio are restored later
            if (isNewContractInPortfolio == false) {
                restorableContracts.add(contractID);
                continue;
            }
            // From here on the flag means "is in dirtyContracts". collectPortfolio passes its
            // added-contracts set as dirtyContracts, so only a new contract is added to the
            // calculators and marks the pass as changed.
            isNewContractInPortfolio = dirtyContracts.contains(contractID);

            // collecting

            boolean isBasisContract = JalvaTraContext.BASIS_CONTRACT.equals(contractID);
            if (isBasisContract || isNewContractInPortfolio) {
                changes = true;
            }

            boolean useNewContract = computeContractVar(contractID, portfolioState, expiryState,
                    portfolioName,
                    isNewContractInPortfolio, varMap, false, expiry);
            if (useNewContract == false) {
                restorableContracts.add(contractID);
            }

            // detecting if current contract is root contract

            if (contractID.equals(portfolioState.getRootId())) {
                rootId = contractID;

                // updating set of contracts

                if (isNewContractInPortfolio)
                    expiryContracts.add(new Integer(contractID.getConid()));
            }

        }

        if (!varMap.isEmpty())
            portfolioBuilder.addExpiryRisks(expiry, varMap);
        // adding the root contract

        if (rootId != null) {
            addTheoreticalPrice(rootId, portfolioState, expiry);
        }

        // checking if pending contracts exists

        if ((changes || portfolioState.hasPendingChanges()) && portfolioState.isFlushed()) {
            // The basis price is added here only once the state has been flushed. collectPortfolio
            // sets that flag at its end, so the first collect of a state never takes this path.
            TheoreticalPriceSetIf priceSet = getTheoreticalPriceSet(portfolioState, expiry);
            if (priceSet != null) {
                Double[] realPricePair = AppContext.getInstance().getMarketData()
                        .getRealPrices(JalvaTraContext.BASIS_CONTRACT.getConid());
                portfolioBuilder.addBasisPrice(expiry, JalvaTraContext.BASIS_CONTRACT, realPricePair, priceSet);
            }
        }
        return changes;
    }

    /**
     * Updates the contracts of every expiry of the portfolio and flushes the
     * pending var values into its builder. Contracts that could not be processed
     * stay in the new and removed contract sets of the state.
     * 
     * @param portfolioName Name of the portfolio which contracts are to be built
     * @param state Instance of {@link PortfolioState} represenging current state of the portfolio
     */
    private void collectPortfolio(String portfolioName, PortfolioState state) {
        PortfolioBuilder portfolioBuilder = state.getPortfolioBuilder();
        portfolioBuilder.prepare();

        // Some sets for updating
        Set added = state.getNewContracts();
        Set removed = state.getRemovedContracts();
        Set all = new HashSet(added);
        all.addAll(removed);

        // Snapshots of both sets, taken before they are cleared below, decide where each
        // restorable contract goes back. Example: added {A}, removed {B}, restorable {A, C} leaves
        // added {A} and removed {}. C is in neither snapshot, so it is dropped.
        Set stillNew = new HashSet(added);
        Set stillRemoved = new HashSet(removed);
        Set allRestoreable = new HashSet();

        // updating call structure

        Iterator i = state.getExpiryStates().entrySet().iterator();
        while (i.hasNext()) {
            Entry entry = (Entry) i.next();
            // The added set is passed by reference and read during every pass, so it may only be
            // cleared after all passes have run. Clearing it earlier would make every contract
            // look unchanged.
            updateExpiryContracts(portfolioName, (Expiry) entry.getKey(), state, (ExpiryState) entry.getValue(), all, added, allRestoreable);
        }
        // The whole-portfolio pass runs only when the state has var dependents. The per-expiry
        // passes above always run.
        if (state.hasVarDependents())
            updateExpiryContracts(portfolioName, null, state, null, all, added, allRestoreable);

        // clearing the diffs, restorable contracts are put back below

        added.clear();
        removed.clear();

        // updating changes

        for (Iterator r = allRestoreable.iterator(); r.hasNext();) {
            ContractID id = (ContractID) r.next();
            boolean changed = stillNew.contains(id);
            if (changed)
                added.add(id);
            changed = stillRemoved.contains(id);

            if (changed)
                removed.add(id);
        }

        // vars are flushed if the portfolio is incomplete or has pending changes

        boolean changes = state.isComplete() == false;
        changes = changes || state.hasPendingChanges();

        // pending var values flush

        flushPendingContracts(state, changes, portfolioBuilder);

        state.setFlushed(true);
        state.setDirty(false);

    }

    private void buildExpiryEntries(Expiry expiry, PortfolioState portfolioState,
            ExpiryState expiryState, String portfolioName, PortfolioBuilder builder) {
        // A non-null expiry needs a non-null expiry state.
        ContractIndex index = expiry == null ? portfolioState.getIndex() : expiryState.getIndex();
        Map marketData = new HashMap();
        Map contractPrices = new HashMap();
        Map formattedPrices = new HashMap();
        Map contractVars = new HashMap();

        for (Iterator i = index.getConids().iterator(); i.hasNext();) {
            Integer conid = (Integer) i.next();
            ContractID id = new ContractID(conid);

            TheoreticalPriceSetIf priceSet = getTheoreticalPriceSetForConid(portfolioState, id.getConid(), expiry);
            FormattedDouble price = this.context.getFormattedPrice(id);
            marketData.put(id, AppContext.getInstance().getMarketData().getRealPrices(id.getConid()));
            formattedPrices.put(id, price);
            contractPrices.put(id, priceSet);
            computeContractVar(id, portfolioState, expiryState,
                    portfolioName,
                    true, contractVars, true, expiry);
        }
        builder.addExpiryRisks(expiry, contractVars);
        builder.addExpiryPrices(expiry, marketData, contractPrices, formattedPrices);

        // price of the basis contract
        TheoreticalPriceSetIf priceSet = getTheoreticalPriceSet(portfolioState, expiry);
        Double[] realPricePair = AppContext.getInstance().getMarketData()
                .getRealPrices(JalvaTraContext.BASIS_CONTRACT.getConid());
        // The price set may be null when the state has no price context. Unlike
        // updateExpiryContracts, this path still passes it to the builder.
        builder.addBasisPrice(expiry, JalvaTraContext.BASIS_CONTRACT, realPricePair, priceSet);

    }

    private void flushPendingContracts(PortfolioState state,
            boolean changes, PortfolioBuilder portfolioBuilder) {
        if (state.hasVars()) {
            // creating new entry collector

            List entryCollector = new ArrayList();

            // gathering var entries

            boolean collectedSomething = state.isLoaded();
            // Loaded entries are sent once, then the flag is reset. Stock and option values are
            // added only when the portfolio changed.
            if (collectedSomething) {
                entryCollector.addAll(state.getVarEntries().values());
                // resetting state

                state.setLoaded(false);
            }

            // gathering depended values

            collectedSomething = changes && state.hasVars();
            if (collectedSomething) {
                VarValue stockVar = state.getStockVars().getValue();
                VarValue optionVar = state.getOptionVars().getValue();

                entryCollector.add(stockVar);
                entryCollector.add(optionVar);
            }

            // adding collected values

            if (entryCollector.isEmpty() == false) {
                portfolioBuilder.addVarValues(entryCollector);
            }
        }
    }

    /**
     * Computes the var of a contract in the {@link PortfolioState} considering contract dependencies.
     * 
     * @param contractID {@link ContractID} instance pointing to the contract which var should be calculated
     * @param state {@link PortfolioState} holds portfolio state
     * @param portfolioName Name of the protfolio, contract is concerned to
     * @param isNewContractInPortfolio if <tt>true</tt> - the contract is added to the var calculators
     * @param varMap Receives the computed var of the contract
     * @param withCurrentUnderlying if <tt>true</tt> - the contract is added to the var calculators
     *        and its var entry is recorded even if the portfolio has no vars yet
     *  
     * @return <tt>true</tt> if the var of the contract was computed and is usable
     */
    private boolean computeContractVar(
            ContractID contractID,
            PortfolioState state, 
            ExpiryState expiryState, 
            String portfolioName, 
            boolean isNewContractInPortfolio, 
            Map varMap, 
            boolean withCurrentUnderlying, 
            Expiry expiry) {

        ContractIndex index = expiry == null ? state.getIndex() : expiryState.getIndex();
        ConidSet expiryContracts = expiry == null ? state.getConids() : expiryState.getConids();
        VarCalculatorSet collector = expiry == null ? state.getVarCalculatorSet() : expiryState.getVarCalculatorSet();
        // Stock and option var sets exist only at portfolio level. For an expiry they are null and
        // are touched only under expiry == null.
        StockVarSet stockDeps = expiry == null ? state.getStockVars() : null;
        OptionVarSet optDeps = expiry == null ? state.getOptionVars() : null;

        // decides if send or not

        boolean approved = false;
        UnderlyingContract underlyingContract = index.getContract(contractID.getConid());
        // collecting

        if (context.getActiveRisks().get(contractID) != null && underlyingContract != null) {
            try {

                // With withCurrentUnderlying set, as buildExpiryEntries calls it, every indexed
                // contract is added to the calculators and the contract set, whether or not it is
                // new.
                if (isNewContractInPortfolio || withCurrentUnderlying) {
                    collector.add(underlyingContract);
                    if (state.hasVars() || withCurrentUnderlying) {
                        if (expiry == null) {
                            // buffering objects for later use by other contracts

                            stockDeps.add(underlyingContract);
                            optDeps.add(underlyingContract);
                        }
                    }

                    // storing to the portfolio contact set

                    expiryContracts.add(new Integer(contractID.getConid()));
                }

                // The contract is looked up again after the calculators were fed. A null result
                // returns false without storing a var.
                underlyingContract = index.getContract(contractID.getConid());

                if (underlyingContract != null) {
                    VarEntry riskEntry = collector.getEntry(underlyingContract);
                    double result = riskEntry.getVar();

                    if (expiry == null) {
                        if (state.hasVars() || withCurrentUnderlying) {
                            recordVarEntry(state, underlyingContract, isNewContractInPortfolio, riskEntry);
                        }
                    }

                    varMap.put(contractID, new Double(result));
                    // A stored var is usable by default. When the context asks for a check, NaN or
                    // Double.MAX_VALUE makes it unusable. Example: 12.5 passes, NaN does not.
                    approved = true;

                    // a checked var must be a number other than Double.MAX_VALUE
                    if (context.shouldCheckVar(result))
                        approved = !Double.isNaN(result) && result != Double.MAX_VALUE;

                } else {
                    return false;
                }
            } catch (Exception e) {
                // An exception thrown before the var is stored leaves the result false. The caller
                // then keeps the contract as restorable.
                ComboUtils.logException(e);
            }
        }

        return approved;
    }

    /**
     * Records the var entry of a contract (or of its underlying) in the
     * {@link PortfolioState} and marks the state as loaded.
     *
     * @param state - portfolio state the entry is recorded in
     * @param contract - contract that we extracting
     * @param withCurrentUnderlying - if <tt>true</tt>, the contract is added to the stock and option vars
     * @param varEntry - var entry of the contract
     */
    @SuppressWarnings("unchecked")
    private void recordVarEntry(PortfolioState state, UnderlyingContract contract, boolean withCurrentUnderlying,
            VarEntry varEntry) {

        Map varEntries = state.getVarEntries();

        // Callers pass isNewContractInPortfolio here, so only new contracts feed the stock and
        // option var sets.
        if (withCurrentUnderlying) {
            state.getStockVars().add(contract);
            state.getOptionVars().add(contract);
        }
        // unless the underlying is a root contract, the entry of the underlying is recorded
        UnderlyingContract baseContract = contract.getUnderlying();
        // The contract must have an underlying. Unless that underlying is a root, its entry
        // replaces the contract's own.
        if (!baseContract.isRoot())
            varEntry = state.getVarCalculatorSet().getEntry(contract.getUnderlying());

        // There is one entry per underlying conid, and a later entry for the same conid replaces
        // the earlier one. The loaded flag makes flushPendingContracts send the entries once.
        varEntries.put(varEntry.getUnderConid(), varEntry);
        state.setLoaded(true);
    }

    /**
     * Appends {@link PortfolioBuilder} object of the {@link PortfolioState} object with the theoretical price
     * of the root contract
     * 
     * @param rootContractID Contract ID of the root contract
     * @param portfolioState {@link PortfolioState} object holding the root contract of the portfolio
     */
    private void addTheoreticalPrice(ContractID rootContractID, PortfolioState portfolioState,
            Expiry expiry) {

        // getting theoretical prices

        TheoreticalPriceSetIf priceHolder = getTheoreticalPriceSetForConid(portfolioState, rootContractID.getConid(), expiry);
        PortfolioBuilder portfolioBuilder = portfolioState.getPortfolioBuilder();

        if (priceHolder == null)
            return;

        FormattedDouble price = context.getFormattedPrice(rootContractID);
        portfolioBuilder.addRootContractPrice(expiry, 
                rootContractID, 
                AppContext.getInstance().getMarketData().getRealPrices(rootContractID.getConid()), 
                price, priceHolder);
    }

    /**
     * Extract {@link TheoreticalPriceSetIf} object for the portfolio state
     * 
     * @param portfolioState {@link PortfolioState} object
     * @return {@link TheoreticalPriceSetIf} object, or <tt>null</tt> if the state has no {@link PriceContext}
     */
    private TheoreticalPriceSetIf getTheoreticalPriceSet(PortfolioState portfolioState, Expiry expiry) {

        PriceContext priceHolder = portfolioState.getPriceContext();
        // building specific price set
        if (priceHolder == null)
            return null;
        return priceHolder.getPriceProvider().getTheoreticalPrices(portfolioState.getPortfolioKey(), expiry);
    }

    private TheoreticalPriceSetIf getTheoreticalPriceSetForConid(PortfolioState portfolioState, int conid, Expiry expiry) {

        PriceContext priceHolder = portfolioState.getPriceContext();
        // building specific price set

        if (priceHolder == null)
            return null;

        return priceHolder.getPriceProvider().getContractTheoreticalPrices(conid, portfolioState.getPortfolioKey(), expiry);
    }

}
