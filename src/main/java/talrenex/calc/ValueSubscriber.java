/*
 * Computes one position's value once a price is available for its acquired subscription.
 * onAcquired either computes at once, when ModelManager already has a price, or registers as a
 * listener and asks ModelManager for one. The subscribe and stateChanged callbacks call onReady
 * when the price model reports ready. onReady stores the result of ExecPnlCalculator.compute on
 * the position, using the entry price, multiplier and start time captured at construction.
 */
package talrenex.calc;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jclient.EcModel;
import jclient.ModelListener;
import jclient.PriceSubscriber;

import talrenex.OrderState;

import jutils.ComboUtils;

import optionmodel.ModelManager;
import optionmodel.PriceModel;

import trader.common.data.EcLookupCallback;

class ValueSubscriber implements EcLookupCallback,
        PriceSubscriber, ModelListener,
        ChangeListener {
    
    public ValueSubscriber(final ExecPnlCalculator owner, final OrderState position) {
    	if (ComboUtils.flag) ExecPnlCalculator.counter++;
        this.owner = owner;
        this.position = position;
        // Snapshot taken here, so later changes to the position do not alter the inputs of the
        // computation.
        this.entryPrice = position.getAvgPrice();
        this.multiplier = position.getMultiplier();
        this.startTime = position.getStartTime();
    }
    /** this is when the subscription for the price has been acquired 
     * and the listener may be added */
    public void onAcquired(EcModel subscription) {
        this.subscription = subscription;
        final ModelManager model = ModelManager.getInstance();
        if (model.hasPrice(subscription)) onReady(); // price immediately available, may invoke here
        else {
            subscription.addListener(this);
            ModelManager.getInstance().request(this, subscription);
        }
    }

    /** listen to price updates */
    public void subscribe(PriceModel p, PriceSubscriber listener) {
        // A price model that is not ready yet gets this object as a change listener; the value is
        // then computed in stateChanged.
        if (p.isReady()) onReady();
        else {
            p.addListener(this, 
                    true);
        }
    }

    /** when price updates, update the market value */
    public void stateChanged(ChangeEvent e) {    	
        final PriceModel p = subscription.getPriceModel();
        // With no price model yet, the event is ignored and the object keeps waiting for a later
        // change.
        if (p == null) return; // safety check
        if (!p.isReady()) return;
        onReady();
        // Listener removal comes after the value is stored, so no further price changes recompute
        // it.
        subscription.getPriceModel().removeListener(this);
    }

    private void onReady() {
        position.setValue(new Double(ExecPnlCalculator.compute(owner, subscription, entryPrice, multiplier, startTime)), true);
        subscription.removeListener(this);
    }

    private final OrderState position;
	private final double entryPrice, multiplier;
	private final long startTime;
	/**
	 * Set only in onAcquired; stateChanged and onReady dereference it, so onAcquired must run
	 * before any price event.
	 */
	private EcModel subscription;
	final ExecPnlCalculator owner;
}
