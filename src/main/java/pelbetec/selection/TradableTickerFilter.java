/*
 * Accepts only plain ticker selections whose quote reports it is tradable.
 */
package pelbetec.selection;

class TradableTickerFilter implements SelectionFilter {
	public boolean matches(ComponentHolder ch) {
		if(ch.isTicker() && ch.getTicker().isTradable())
			return true;
		else
			return false;
	}	
}
