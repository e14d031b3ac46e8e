package ia;

/** The risk engine's access to the program's services. */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private final MarketPrices marketData = new MarketPrices();

    public static AppContext getInstance() { return instance; }

    public MarketPrices getMarketData() { return marketData; }
}
