/*
 * Rejects conditional orders whose condition is not yet met, then defers to the ticker's
 * qualification, and a missing ticker fails.
 */
package pelbetec.selection;

import jclient.SecurityQuote;

class QualifiedTickerFilter implements SelectionFilter {
	public boolean matches(ComponentHolder ch) {
		if(ch.hasOrder()){
			if(ch.getOrder().isConditional()){
				if( !ch.getOrder().isConditionMet()){
					return false;
				}
			}
		}
		SecurityQuote ticker = ch.getTicker();
		if(ticker == null){
			return false;
		}
		return ticker.isQualified();
	}
}
