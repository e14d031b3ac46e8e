package jutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormats {
	/** Seconds since 1970 as GMT yyyyMMdd HH:mm:ss, the form history requests use. */
	public static String format(int seconds) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(seconds * 1000L));
	}
}
