/*
 * Accepts a plain ticker selection only when its leg action is OPEN and its contract details are
 * flagged.
 */
package pelbetec.selection;

import jclient.SecurityQuote;

import jfix.LegAction;

class FlaggedTickerFilter implements SelectionFilter {
	public boolean matches(ComponentHolder ch) {
		if (!ch.isTicker()) {
			return false;
		} else {
			SecurityQuote ticker = ch.getTicker();

			if (ticker.getLegAction() == LegAction.OPEN) {
				return ch.getTicker().getContract().getDetails().isFlagged();
			} else {
				return false;
			}
		}
	}
}
