package ia;

/** Where a portfolio's theoretical prices come from. */
public class PriceContext {
    private final PriceProvider provider = new PriceProvider();

    public PriceProvider getPriceProvider() { return provider; }
}
