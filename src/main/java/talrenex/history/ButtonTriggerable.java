/*
 * A one-shot Triggerable, driven by the session scheduler, that toggles a toolbar button's blink
 * state on each trigger. It saves the button's original icon and background when constructed, so
 * the normal state restores exactly what the button showed at registration. On each trigger it
 * checks that its filter is still present and accepted by the current blink-type setting, stopping
 * itself otherwise. It then hands the next state to a BlinkRunnable for the UI thread.
 */
package talrenex.history;

import java.awt.Color;

import javax.swing.Icon;

import jclient.Triggerable;
import jclient.TraderSession;

import jtoolbar.ToolbarAction;

import jutils.ComboUtils;

import trader.common.ImageKeys;

class ButtonTriggerable extends Triggerable {
    
    @Override
	public boolean isRepeating() {
		return false;
	}
    
    public CompletedEventFilter getSupport() {
        return this.m_support;
    }
    
    protected ButtonTriggerable(final CompletedOrdersBlinkingMgr mgr,
		final CompletedEventFilter support,
		final ToolbarAction button,
		final ImageKeys iconKey, 
		final Color blinkBg) {
		super(TraderSession.getInstance());

		this.manager = mgr;
		this.m_support = support;
		this.m_button = button;
		// Captured once here, so later changes to the button's look are overwritten when blinking
		// returns to the normal state.
		this.m_bg = this.m_button.getButton().getBackground();
		this.m_blinkBg = blinkBg;
		this.m_icon = this.m_button.getButton().getIcon();
		this.m_blinkIcon = iconKey.getImage();
		if (ComboUtils.flag) CompletedOrderHistory.counter++;
	}

	/**
	 * invoked when the task is triggered */
	@Override
	public void onTrigger() {
		// the types defined in the support must be enabled, otherwise the blinking stops
		if (this.m_support == null
				|| !CompletedOrdersBlinkingMgr.blinkTypeOf(this.manager).accepts(this.m_support)) {
			// Execution continues after stop(), so this trigger still computes and posts a blink
			// state.
			stop();
		}
		final boolean blinking = nextBlinkState();
		// Button changes are posted through invokeLater rather than applied on the thread that
		// fires the trigger.
		ComboUtils.invokeLater(new BlinkRunnable(this, blinking)); 
	}

	public void clearSupport() {
		// With the filter cleared, the next onTrigger stops the task; unregister relies on this.
		this.m_support = null;
	}

	private CompletedEventFilter m_support;
	final CompletedOrdersBlinkingMgr manager;
	private final ToolbarAction m_button;
	private final Color m_bg, m_blinkBg;
	private final Icon m_icon, m_blinkIcon;
	
	/**
	 * Static accessors are used by BlinkRunnable to read the saved and blink appearance.
	 */
	static ToolbarAction getButton(ButtonTriggerable triggerable) {
	    return triggerable.m_button;
	}
	
	static Icon getBlinkIcon(ButtonTriggerable triggerable) {
	    return triggerable.m_blinkIcon;
	}

	static Color getBlinkBg(ButtonTriggerable triggerable) {
	    return triggerable.m_blinkBg;
	}

	static Icon getNormalIcon(ButtonTriggerable triggerable) {
	    return triggerable.m_icon;
	}

	static Color getBg(ButtonTriggerable triggerable) {
	    return triggerable.m_bg;
	}
}
