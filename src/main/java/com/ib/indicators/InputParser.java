package com.ib.indicators;

/** Parses the numbers typed into indicator panels. */
public class InputParser {
	/** @throws NumberFormatException naming the field when the text is no whole number in min..max */
	public static int parseBoundedInt(String text, int min, int max, String label) {
		int value;
		try {
			value = Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			throw new NumberFormatException(label + ": \"" + text + "\" is not a whole number");
		}
		if (value < min || value > max) throw new NumberFormatException(label + ": " + value + " is not between " + min + " and " + max);
		return value;
	}
}
