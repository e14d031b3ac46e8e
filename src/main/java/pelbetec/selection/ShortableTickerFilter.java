/*
 * Accepts only plain ticker selections whose quote reports it can be shorted.
 */
package pelbetec.selection;

class ShortableTickerFilter implements SelectionFilter {
	
	public boolean matches(ComponentHolder ch) {
		if (ch.isTicker()) {
			return ch.getTicker().isShortable();
		} else {
			return false;
		}		
	}
}
