/*
 * A window titled Trades, sized 800 by 400, whose content is the given trades panel.
 */
package talrenex;

import javax.swing.JFrame;

/** The window of a trades panel. */
public class TradeView extends JFrame {
	final TradePanel panel;

	public TradeView(TradePanel panel) {
		super("Trades");
		this.panel = panel;
		getContentPane().add(panel);
		setSize(800, 400);
	}

	public TradePanel getPanel() {
		return panel;
	}
}
