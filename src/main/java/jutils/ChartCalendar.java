package jutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/** The chart's calendar: now, in the local time zone. */
public class ChartCalendar extends GregorianCalendar {
	public static long now() {
		return System.currentTimeMillis();
	}

	/** The time as yyyyMMdd HH:mm:ss, for the log. */
	public static String format(long millis) {
		return new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date(millis));
	}
}
