package jcomb;

import java.util.Vector;

import jsetting.DNUnderlyingInfo;

/** The legs of a combo order, in the order of its key. */
public class ComboLegSet {
	/** assign mode: the legs follow the order of the given key. */
	public static final int KEY_ORDER = 1;

	private final Vector legs = new Vector();
	private DNUnderlyingInfo underlyingInfo;
	private RoutingMode routingMode = RoutingMode.DIRECT;
	private ComboKey key;

	/** The leg of that conid, or null. */
	public ComboLegEntry findLeg(String conId) {
		for (int i = 0; i < legs.size(); i++) {
			if (String.valueOf(getLeg(i).getConId()).equals(conId)) return getLeg(i);
		}
		return null;
	}

	public void addLeg(ComboLegEntry leg) { legs.add(leg); }
	public void addLegs(Vector entries) { legs.addAll(entries); }
	public void removeAllLegs() { legs.clear(); }
	public int getLegCount() { return legs.size(); }
	public ComboLegEntry getLeg(int i) { return (ComboLegEntry)legs.get(i); }

	public void setUnderlyingInfo(DNUnderlyingInfo info) { underlyingInfo = info; }
	public DNUnderlyingInfo getUnderlyingInfo() { return underlyingInfo; }
	public void setRoutingMode(RoutingMode mode) { routingMode = mode; }

	/** Takes the order of the key (mode KEY_ORDER). */
	public void assign(ComboKey key, int mode) {
		if (mode == KEY_ORDER) this.key = key;
	}

	/** Drops an assigned key: the legs' own order counts again. */
	public void reset() {
		key = null;
	}

	/** The assigned key, or the conids of the legs as they stand. */
	public ComboKey getKey() {
		if (key != null) return key;
		Vector conIds = new Vector();
		for (int i = 0; i < legs.size(); i++) conIds.add(String.valueOf(getLeg(i).getConId()));
		return new ComboKey(conIds);
	}
}
