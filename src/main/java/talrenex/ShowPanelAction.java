/*
 * Listener that, on any action event, shows the panel held by the given trade view through
 * TradePanel.showPanel.
 */
package talrenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowPanelAction implements ActionListener {

	ShowPanelAction(TradeView view) {
		this.view = view;
	}
	final TradeView view;
	
	public void actionPerformed(ActionEvent event) {
		TradePanel.showPanel(view.panel);
	}

} /* END: ShowPanelAction.java */
