package talrenex.calc;

import jclient.EcModel;
import jclient.TraderSession;
import jutils.ComboUtils;
import talrenex.OrderState;

/**
 * Works out how the value of one unit of a trade changed: (price now - entry price) x multiplier,
 * once the contract's price is known; the value is set on the trade. A contract's price and
 * multiplier are read through the cache, which a later trade of the contract takes them from.
 */
public class ExecPnlCalculator {
    /** How many value requests were started while ComboUtils.flag was set. */
    static int counter;
    final PnlCache cache;

    public ExecPnlCalculator(PnlCache cache) {
        this.cache = cache;
    }

    /** Works out the trade's value later, on the event thread. */
    public void schedule(OrderState position) {
        ComboUtils.invokeLater(new DeferredValueCall(this, position));
    }

    static void update(ExecPnlCalculator owner, OrderState position) {
        double price = owner.cache.fetchPrice(position), multiplier = owner.cache.fetchPnlMultiplier(position);
        if (price != Double.MAX_VALUE && multiplier != Double.MAX_VALUE) {
            position.setValue(new Double(value(price, position.getAvgPrice(), multiplier)), true);
            return;
        }
        TraderSession.getInstance().getDataService().getContract(position.getConid(), position.getContractType())
            .request(new ValueSubscriber(owner, position));
    }

    static double compute(ExecPnlCalculator owner, EcModel model, double entry, double multiplier, long start) {
        return value(model.getMarketData().getPrice(), entry, multiplier);
    }

    static double value(double price, double entry, double multiplier) {
        if (price == Double.MAX_VALUE || entry == Double.MAX_VALUE) return Double.MAX_VALUE;
        return (price - entry) * multiplier;
    }
}
