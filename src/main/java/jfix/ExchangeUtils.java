package jfix;

/** Exchange codes as the back end writes them. */
public class ExchangeUtils {
	/** The program's form of an exchange code: trimmed and upper case. */
	public static String convert(String exchange) {
		return exchange == null ? null : exchange.trim().toUpperCase();
	}

	/** True for the SMART route. */
	public static boolean isSmart(String exchange) {
		return "SMART".equals(convert(exchange));
	}
}
