package jutils;

/** Lenient number parsing. */
public class NumberUtils {
	/** @return the whole number in the text, or 0 when it holds none */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
