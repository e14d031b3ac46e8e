package feature.lh;

/** Hears the trading hours of a contract; null when the back end has none for it. */
public interface TradingHoursListener {
    void onHours(TradingHours response);
}
