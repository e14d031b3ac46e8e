/*
 * Repaints a ScannerPanelBase after each scroll-bar change, skipping the intermediate events fired
 * while the value is still adjusting.
 */
package scanner;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollRepaintListener
		implements AdjustmentListener {
	final ScannerPanelBase panel;

	public void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
		if (!adjustmentevent.getValueIsAdjusting())
			panel.repaint();
	}

	ScrollRepaintListener(ScannerPanelBase scannerpanelbase) {
		super();
		panel = scannerpanelbase;
	}
}
