package ixnorel;

import java.util.ArrayList;

/** The legs of a combo in the order the client gave them. */
public class ComboLegList extends ArrayList {
	/** The index of the first leg with that conid, or -1. */
	public int indexOfConId(int conId) {
		for (int i = 0; i < size(); i++) {
			if (((ComboLeg)get(i)).getConId() == conId) return i;
		}
		return -1;
	}
}
