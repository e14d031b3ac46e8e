package calvarel.ia;

/** Model prices of contracts. */
public interface TheoreticalPriceSetIf {
    /** The model price of the contract; NaN when there is none. */
    double getPrice(int conid);
}
