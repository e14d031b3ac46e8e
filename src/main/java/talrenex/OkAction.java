/*
 * A tag-keyed action that, when performed, disposes of the liquidity dialog it was built with.
 */
package talrenex;

import java.awt.event.ActionEvent;

import trader.action.BaseAction;
import trader.common.tag.TagKey;

/** Closes the liquidity dialog. */
class OkAction extends BaseAction {
	final LiquidityDataDialog dialog;

	OkAction(LiquidityDataDialog dialog, TagKey key) {
		super(key);
		this.dialog = dialog;
	}

	public void perform(ActionEvent e) {
		dialog.dispose();
	}
}
