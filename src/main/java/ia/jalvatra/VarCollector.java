package ia.jalvatra;

import ia.var.VarCalculatorSet;

/** The VaR calculators of a portfolio, read out as the entries of its contracts. */
class VarCollector {
    private final PortfolioState state;

    VarCollector(PortfolioState state) {
        this.state = state;
    }

    VarCalculatorSet getCalculator() {
        return state.getVarCalculatorSet();
    }

    Object getValues() {
        return new java.util.ArrayList(state.getVarEntries().values());
    }
}
