package feature.lh;

import java.util.Iterator;
import java.util.List;

/** The trading hours of a contract, day by day from today: all trading hours and the regular (liquid) hours. */
public class TradingHours {
    private final List tradingHours;
    private final List liquidHours;

    public TradingHours(List tradingHours, List liquidHours) {
        this.tradingHours = tradingHours;
        this.liquidHours = liquidHours;
    }

    /** Today's trading hours */
    public SessionHours getLatest() {
        return (SessionHours) tradingHours.get(0);
    }

    /** SessionHours per day from today; only the regular hours when rthOnly */
    public Iterator getHours(boolean rthOnly) {
        return (rthOnly ? liquidHours : tradingHours).iterator();
    }
}
