package jfix;

public class SideConverter {
	/** The FIX PutOrCall (tag 201) of a right letter: 'P' gives 0, 'C' gives 1, anything else -1. */
	public static int fromChar(char right) {
		return right == 'P' ? 0 : right == 'C' ? 1 : -1;
	}

	/** The letter of a FIX PutOrCall (tag 201) code: '0' put gives 'P', '1' call gives 'C'. */
	public static char toCode(int putCall) {
		if (putCall == '0' || putCall == 0) return 'P';
		if (putCall == '1' || putCall == 1) return 'C';
		return (char)putCall;
	}
}
