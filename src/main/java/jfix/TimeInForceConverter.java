package jfix;

/** Time in force names and their FIX codes (tag 59). */
public class TimeInForceConverter {
	public static final String[] NAMES = { "DAY", "GTC", "OPG", "IOC" };
	private static final String CODES = "0123";

	/** The FIX code of a name; DAY ('0') for an unknown or missing name. */
	public static char fromString(String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name)) return CODES.charAt(i);
		}
		return '0';
	}
}
