package ia.jalvatra;

import ia.var.ConidSet;
import ia.var.VarCalculatorSet;

/** The contracts of a portfolio that expire at one date, and their VaR. */
class ExpiryState {
    private final ContractIndex index = new ContractIndex();
    private final ConidSet conids = new ConidSet();
    private final VarCalculatorSet calculators = new VarCalculatorSet();

    ContractIndex getIndex() { return index; }

    ConidSet getConids() { return conids; }

    VarCalculatorSet getVarCalculatorSet() { return calculators; }
}
