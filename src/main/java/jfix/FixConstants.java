package jfix;

public class FixConstants {
	/** Separates the fields of a FIX message's text. */
	public static final char DELIMITER = FixMessage.SOH;
}
