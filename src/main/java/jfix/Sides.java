package jfix;

/** Texts of the FIX sides (tag 54). */
public class Sides {
	public static String toText(char side) {
		switch (side) {
			case '1': return "BUY";
			case '2': return "SELL";
			case '5': return "SSHORT";
			default: return String.valueOf(side);
		}
	}

	/** As toText, capitalized: "Buy". */
	public static String toLabel(char side) {
		String text = toText(side);
		return text.charAt(0) + text.substring(1).toLowerCase();
	}
}
