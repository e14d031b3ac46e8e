package jccp;

import java.util.Currency;

/** ISO 4217 currency codes. */
public class CurrencyCodes {
	/** True for a known three-letter currency code in upper case, e.g. USD. */
	public static boolean isValid(String code) {
		if (code == null || code.length() != 3 || !code.equals(code.toUpperCase())) return false;
		try {
			Currency.getInstance(code);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
