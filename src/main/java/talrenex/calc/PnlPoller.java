package talrenex.calc;

import jclient.EcModel;
import jclient.MarketField;
import jclient.ModelListener;

import jutils.ComboUtils;

import trader.common.data.EcLookupCallback;

/**
 * Fetches one price per contract. On acquisition it stores the multiplier and subscribes to the
 * price field, and run later records the price.
 */
class PnlPoller implements EcLookupCallback, Runnable, ModelListener {
    	private EcModel subscription;

    PnlPoller(PnlCache owner) {
        this.owner = owner;
    }

    /** this is when the subscription for the price has been acquired */
    public void onAcquired(EcModel subscription) {
        this.subscription = subscription;
        PnlCache.getPnlMultiplierByConid(this.owner).put(subscription.getConid(), subscription.getMultiplier()); // multiplier..
        subscription.addListener(this);
        // Price subscription with a POLL_INTERVAL_MS (30 s) setting and this object as the callback.
        subscription.getMarketData().subscribe(MarketField.PRICE, POLL_INTERVAL_MS, this);
        if (ExecPnlCalculator.counter != 0) ComboUtils.flag = !ComboUtils.flag;
    }

    /** on time out, read the price */
    public void run() {
        // Relies on onAcquired having set the subscription.
        final double price = subscription.getMarketData().getPrice();
        PnlCache.getPriceByConid(this.owner).put(subscription.getConid(), price); // price
        // Stops listening after one price is stored; later reads come from the cache.
        subscription.removeListener(this);
    }

    final PnlCache owner;
    private static final int POLL_INTERVAL_MS = 30 * 1000;
}
