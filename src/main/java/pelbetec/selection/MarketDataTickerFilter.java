/*
 * Accepts only plain ticker selections whose quote reports market data.
 */
package pelbetec.selection;

class MarketDataTickerFilter implements SelectionFilter {
	
	public boolean matches(ComponentHolder ch) {
		if (ch.isTicker()) {
			return ch.getTicker().hasMarketData();
		} else {
			return false;
		}		
	}
}
