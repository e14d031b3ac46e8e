package jfix;

/** The kind of a leg or request; constants compared with ==. */
public class LegAction {
	public static final LegAction DEFAULT = new LegAction("DEFAULT");
	/** Exactly the given date or value. */
	public static final LegAction EXACT = new LegAction("EXACT");
	public static final LegAction STOCK = new LegAction("STK");
	public static final LegAction OPTION = new LegAction("OPT");
	public static final LegAction FUTURE = new LegAction("FUT");
	public static final LegAction NONE = new LegAction("NONE");
	public static final LegAction BAG = new LegAction("BAG");
	/** Leg actions of combo legs: opening, opening a short, short, and the delta-neutral hedge. */
	public static final LegAction OPEN = new LegAction("OPEN");
	public static final LegAction OPEN_SHORT = new LegAction("OPEN_SHORT");
	public static final LegAction SHORT = new LegAction("SHORT");
	public static final LegAction HEDGE = new LegAction("HEDGE");


	/** True for an option leg. */
	public boolean isDerivative() {
		return this == OPTION;
	}

	private final String name;

	/** The constant of that name; else a new one when create is set, or NONE. */
	public static LegAction of(String name, boolean create) {
		LegAction[] known = { DEFAULT, EXACT, STOCK, OPTION, FUTURE, NONE, BAG, HEDGE };
		for (int i = 0; i < known.length; i++) {
			if (known[i].name.equals(name)) return known[i];
		}
		return create ? new LegAction(name) : NONE;
	}

	private LegAction(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}

	/** The security type of a name such as STK, OPT, FUT or BAG (case ignored); NONE for others. */
	public static LegAction fromString(String name) {
		return of(name == null ? null : name.trim().toUpperCase(), false);
	}

	public static boolean isBagType(LegAction type) {
		return type == BAG;
	}

	/** True for a type without expiry (stocks). */
	public static boolean cannotExpire(LegAction type) {
		return type == STOCK;
	}

	public boolean hasExpiry() {
		return this == OPTION || this == FUTURE;
	}

	public boolean hasStrike() {
		return this == OPTION;
	}

	/** True for a security type that requests may name. */
	public boolean isValid() {
		return this == STOCK || this == OPTION || this == FUTURE || this == BAG;
	}
}
