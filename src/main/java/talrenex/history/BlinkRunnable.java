/*
 * Runnable posted by ButtonTriggerable.onTrigger to the UI thread. It switches one toolbar button
 * between its blink icon and background and the normal ones saved at registration.
 */
package talrenex.history;

import veldaren.ToolbarButton;

/** applies the blink state to the button of a triggerable */
class BlinkRunnable implements Runnable {
	final boolean blinking;
	final ButtonTriggerable triggerable;
	
	BlinkRunnable(ButtonTriggerable triggerable, boolean blinking) {
		this.triggerable = triggerable;
		this.blinking = blinking;
	}

	public void run() {
		final ToolbarButton button = ButtonTriggerable.getButton(triggerable).getButton();
		if (blinking) {
			button.setIcon(ButtonTriggerable.getBlinkIcon(triggerable));
			button.setBackground(ButtonTriggerable.getBlinkBg(triggerable));
			// The content area is filled only while blinking, so the blink background is visible;
			// the normal state turns filling off again.
			button.setContentAreaFilled(true);
			return;
		} else {
			button.setIcon(ButtonTriggerable.getNormalIcon(triggerable));
			button.setBackground(ButtonTriggerable.getBg(triggerable));
		}
		button.setContentAreaFilled(false);
	}
}
