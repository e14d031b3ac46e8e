/*
 * Three fixed policies, each pairing a display name with the CommType character sent in FIX;
 * populate fills a combo box in per-share, percent, absolute order, and the box shows each policy
 * through toString.
 */
package jfix;

import javax.swing.JComboBox;

/** A commission policy: the FIX CommType (tag 13) it is sent as. */
public class FixCommissionPolicy {
	public static final FixCommissionPolicy PER_SHARE = new FixCommissionPolicy("Per share", '1');
	public static final FixCommissionPolicy PERCENT = new FixCommissionPolicy("Percent", '2');
	public static final FixCommissionPolicy ABSOLUTE = new FixCommissionPolicy("Absolute", '3');

	private final String name;
	private final char commType;

	private FixCommissionPolicy(String name, char commType) {
		this.name = name;
		this.commType = commType;
	}

	public char getCommType() {
		return commType;
	}

	public static void populate(JComboBox combo) {
		combo.addItem(PER_SHARE);
		combo.addItem(PERCENT);
		combo.addItem(ABSOLUTE);
	}

	public String toString() {
		return name;
	}
}
