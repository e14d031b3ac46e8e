package jfix;

/** Order sides as FIX codes (tag 54). */
public class OrderSide {
	/** The FIX side of an action name: BUY '1', SELL '2', SSHORT '5'; '0' for anything else. */
	public static char fromString(String action) {
		if ("BUY".equalsIgnoreCase(action)) return '1';
		if ("SELL".equalsIgnoreCase(action)) return '2';
		if ("SSHORT".equalsIgnoreCase(action)) return '5';
		return '0';
	}
}
