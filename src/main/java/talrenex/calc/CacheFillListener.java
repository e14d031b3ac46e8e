package talrenex.calc;

import jclient.EcModel;

import trader.common.data.EcLookupCallback;

/**
 * Stores an acquired subscription's multiplier in the owner's cache, replacing the MAX_VALUE
 * placeholder.
 */
class CacheFillListener implements EcLookupCallback {
    CacheFillListener(PnlCache owner) {
        this.owner = owner;
    }
    /** this is when the pnl multiplier has been acquired */
    public void onAcquired(final EcModel subscription) {
        PnlCache.getPnlMultiplierByConid(this.owner).put(subscription.getConid(), subscription.getMultiplier());
    }

    final PnlCache owner;
}
