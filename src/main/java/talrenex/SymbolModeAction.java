/*
 * Action whose perform calls onSymbolMode on the trade panel passed at construction, with the text
 * handed to BaseAction.
 */
package talrenex;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;

class SymbolModeAction extends BaseAction {
	SymbolModeAction(TradePanel parent,String text) {
		super(text);
		this.owner = parent;
	}

	final TradePanel owner;

	@Override
	public void perform(ActionEvent e) {
		owner.onSymbolMode();
	}
	
} /* END: SymbolModeAction.java */
