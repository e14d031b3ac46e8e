/*
 * Action whose perform calls onShowLegOnly on the trade panel passed at construction, with the
 * text handed to BaseAction.
 */
package talrenex;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;

class ShowLegOnlyAction extends BaseAction {
	ShowLegOnlyAction(TradePanel parent,String text) {
		super(text);
		this.owner = parent;
	}

	final TradePanel owner;

	@Override
	public void perform(ActionEvent e) {
		owner.onShowLegOnly();
	}
	
} /* END: ShowLegOnlyAction.java */
