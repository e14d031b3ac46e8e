package jcomb;

import java.util.Vector;

/** The conids of a combo's legs in their order. */
public class ComboKey {
	private final Vector conIds;

	/** The conids as strings; null for a key without legs. */
	public ComboKey(Vector conIds) {
		this.conIds = conIds;
	}

	/** The legs' conids, or null. */
	public Vector getLegs() {
		return conIds;
	}

	public Vector getConIds() {
		return conIds == null ? new Vector() : conIds;
	}
}
