/*
 * Parses a combo's text into parallel lists of leg ids and ratios, and keeps the text for
 * equality, hashing and display.
 */
package jfix;

import java.util.Vector;

/** A combination's legs and ratios, written "conid_ratio,conid_ratio" (e.g. "265598_1,272093_-2"). */
public class ComboId {
	private final String text;
	private final Vector legIds = new Vector();
	private final Vector ratios = new Vector();

	public ComboId(String text) {
		this.text = text;
		String[] legs = text.split(",");
		for (int i = 0; i < legs.length; i++) {
			int sep = legs[i].indexOf('_');
			// Skips a part with no '_' or one that starts with '_'; a ratio that is not a number
			// throws NumberFormatException.
			if (sep <= 0) continue;
			legIds.add(legs[i].substring(0, sep));
			ratios.add(Integer.valueOf(legs[i].substring(sep + 1)));
		}
	}

	public Vector getLegIds() {
		return legIds;
	}

	/** The leg's ratio; Integer.MAX_VALUE for a leg it lacks. */
	public int getRatio(String legId) {
		// For "265598_1,272093_-2", legId "272093" is at index 1 and gives -2.
		int i = legIds.indexOf(legId);
		return i < 0 ? Integer.MAX_VALUE : ((Integer)ratios.get(i)).intValue();
	}

	public boolean equals(Object o) {
		return o instanceof ComboId && ((ComboId)o).text.equals(text);
	}

	public int hashCode() {
		return text.hashCode();
	}

	public String toString() {
		return text;
	}
}
