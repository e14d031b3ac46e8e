/*
 * Keeps a portfolio's positions in a package-visible list that callers append to directly;
 * getPositions copies them into a new array, so later additions don't change an array already
 * returned.
 */
package ia.jalvatra;

import java.util.ArrayList;
import java.util.List;

import calvarel.ia.PortfolioIf;

/** A portfolio and its positions; an account's portfolio is real. */
class PortfolioRef implements PortfolioIf {
    private final boolean real;
    final List positions = new ArrayList();

    PortfolioRef(boolean real) {
        this.real = real;
    }

    PortfolioIf getPortfolio() { return this; }

    public boolean isReal() { return real; }

    RiskPosition[] getPositions() {
        return (RiskPosition[]) positions.toArray(new RiskPosition[positions.size()]);
    }
}
