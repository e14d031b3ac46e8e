package jfix;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Expiry {
	/** True when the text is a yyyyMMdd day before today; other text never expires. */
	public static boolean isExpired(String expiry) {
		if (expiry == null || !expiry.matches("\\d{8}")) return false;
		return expiry.compareTo(new SimpleDateFormat("yyyyMMdd").format(new Date())) < 0;
	}
}
