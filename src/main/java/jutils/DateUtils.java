package jutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class DateUtils {
	/** The start of a yyyyMMdd day in the zone, in seconds since 1970; 0 when not a date. */
	public static int parseDate(String date, TimeZone zone) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setTimeZone(zone);
		try {
			return (int)(f.parse(date).getTime() / 1000);
		} catch (ParseException e) {
			ComboUtils.logError("Invalid date:" + date);
			return 0;
		}
	}
}
