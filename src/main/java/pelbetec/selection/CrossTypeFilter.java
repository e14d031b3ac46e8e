/*
 * Accepts only plain ticker selections whose cross type is supported and not excluded.
 */
package pelbetec.selection;

import jattrib.attribs.CrossType;

class CrossTypeFilter implements SelectionFilter {

	public boolean matches(ComponentHolder ch) {
		return ch.isTicker() && CrossType.isSupported(ch.getTicker())
				&& !CrossType.isExcluded(ch.getTicker());
	}
}
