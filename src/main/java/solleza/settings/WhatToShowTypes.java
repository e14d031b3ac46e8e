package solleza.settings;

/** What historical bars show: trade prices, midpoints, bids, asks. */
public class WhatToShowTypes {
	public static final WhatToShowTypes TRADES = new WhatToShowTypes("TRADES", 1);
	public static final WhatToShowTypes MIDPOINT = new WhatToShowTypes("MIDPOINT", 2);
	public static final WhatToShowTypes BID = new WhatToShowTypes("BID", 3);
	public static final WhatToShowTypes ASK = new WhatToShowTypes("ASK", 4);
	public static final WhatToShowTypes BID_ASK = new WhatToShowTypes("BID_ASK", 5);
	public static final WhatToShowTypes[] ALL = { TRADES, MIDPOINT, BID, ASK, BID_ASK };

	private final String name;
	private final int code;

	private WhatToShowTypes(String name, int code) {
		this.name = name;
		this.code = code;
	}

	public String getName() { return name; }
	public int getCode() { return code; }

	/** The longest type name that the text starts with as a whole '_'-separated part (case ignored), or null. */
	public static String matchPrefix(String text) {
		String found = null;
		for (int i = 0; i < ALL.length; i++) {
			String n = ALL[i].name;
			if (text.regionMatches(true, 0, n, 0, n.length()) && (text.length() == n.length() || text.charAt(n.length()) == '_')
				&& (found == null || n.length() > found.length())) found = n;
		}
		return found;
	}

	/** The type of that code, or null. */
	public static WhatToShowTypes find(int code) {
		for (int i = 0; i < ALL.length; i++) {
			if (ALL[i].code == code) return ALL[i];
		}
		return null;
	}
}
