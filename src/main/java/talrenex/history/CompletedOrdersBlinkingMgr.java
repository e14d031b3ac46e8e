/*
 * Keeps one ButtonTriggerable per toolbar button and starts or stops its blinking according to the
 * feature flag and the current blink-type setting. register replaces any earlier triggerable for
 * the button. blink reconciles a single button with the setting, and blinkAll does so for every
 * registered button. unregister stops the triggerable and clears its filter.
 */
package talrenex.history;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jclient.TraderSession;

import jsetting.CompletedOrderBlinkType;

import jtoolbar.ToolbarAction;

import jutils.UiColors;

import trader.common.ImageKeys;

public class CompletedOrdersBlinkingMgr {
	/**
	 * ConcurrentHashMap, so blinkAll can iterate while buttons are registered or removed, seeing a
	 * weakly consistent view without ConcurrentModificationException.
	 */
	private final Map buttonTriggerables;

	public CompletedOrdersBlinkingMgr() {
		this.buttonTriggerables = new ConcurrentHashMap();
	}

	private TraderSession client() {
		return TraderSession.getInstance();
	}

	private boolean isEnabled() {
		return client().getFeatures().isCompletedOrderBlinkEnabled();
	}
    private CompletedOrderBlinkType getBlinkType() {
        return client().getSettings().getOrderSettings().getBlinkType();
    }
	/**
	 * blink all buttons*/
	public void blinkAll() {
		if (!isEnabled())
			return;
		for (java.util.Iterator it = this.buttonTriggerables.keySet().iterator(); it.hasNext();) {
			final ToolbarAction key = (ToolbarAction) it.next();
			blink(key);
		}
	}

	public void blink(final ToolbarAction button) {
		if (button == null)
			return;
		final ButtonTriggerable triggerable = (ButtonTriggerable) this.buttonTriggerables.get(button);
		if (triggerable == null)
			return;
		// check if the button's triggerable should blink. This happens if its filter
		// matches the enabled types 
		final CompletedEventFilter support = triggerable.getSupport();
		boolean enabled = support != null && getBlinkType().accepts(support); 
		// Running but no longer accepted: stop. Accepted but idle: start and schedule. In every
		// other case nothing changes, so repeated calls never schedule a second run.
		if (triggerable.isRunning() && !enabled) {
		    triggerable.stop(); // do not blink at all
		} else if (enabled && !triggerable.isRunning()) {
			triggerable.start();
			client().getScheduler().schedule(triggerable);
		}
	}

	public void register(final ToolbarAction button, final CompletedEventFilter support) {
		if (!isEnabled())
			return;
		if (button == null)
			return;
		if (support == null)
			return; // must not be null..
		// The old triggerable is stopped and its filter cleared before the new one takes its
		// place.
		unregister(button);
		final ButtonTriggerable triggerable = new ButtonTriggerable(this, support, button, ImageKeys.COMPLETED_ORDERS,
				UiColors.BLINK_BACKGROUND);
		this.buttonTriggerables.put(button, triggerable);
	}

	public void unregister(final ToolbarAction button) {
		// When the feature is disabled this returns without touching the map.
		if (!isEnabled())
			return;
		if (button == null)
			return;
		final ButtonTriggerable triggerable = (ButtonTriggerable) this.buttonTriggerables.remove(button);
		if (triggerable == null)
			return;
		triggerable.stop();
		// Clearing the filter makes a trigger already queued stop itself instead of blinking.
		triggerable.clearSupport();
	}
	
	/**
	 * Lets ButtonTriggerable.onTrigger read the current blink setting.
	 */
	static CompletedOrderBlinkType blinkTypeOf(CompletedOrdersBlinkingMgr mgr) {
        return mgr.getBlinkType();
    }

}
