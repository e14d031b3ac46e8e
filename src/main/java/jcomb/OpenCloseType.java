package jcomb;

/** The open/close codes of a combo leg. */
public class OpenCloseType {
	private static final String[] NAMES = { "SAME", "OPEN", "CLOSE" };

	/** The name of a code: 0 same as the parent, 1 open, 2 close; "UNKNOWN" for others. */
	public static String getName(int code) {
		return code >= 0 && code < NAMES.length ? NAMES[code] : "UNKNOWN";
	}
}
