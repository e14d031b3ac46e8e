package calvarel.ia;

/** A portfolio: real (an account's) or what-if. */
public interface PortfolioIf {
    boolean isReal();
}
