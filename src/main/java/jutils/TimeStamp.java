package jutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

/** A point in time written as yyyyMMdd-HH:mm:ss (GMT). */
public class TimeStamp extends GregorianCalendar {
	private static final String PATTERN = "yyyyMMdd-HH:mm:ss";

	private static SimpleDateFormat formatter() {
		SimpleDateFormat f = new SimpleDateFormat(PATTERN);
		f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
		return f;
	}

	/** Null when the text is empty or not a time stamp. */
	public static TimeStamp parse(String text) {
		if (!ComboUtils.hasText(text)) return null;
		try {
			TimeStamp t = new TimeStamp();
			t.setTime(formatter().parse(text.trim()));
			return t;
		} catch (ParseException e) {
			return null;
		}
	}

	public static TimeStamp now() {
		return new TimeStamp();
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/** The time in milliseconds, for comparing and logs. */
	public long toDebug() {
		return getTimeInMillis();
	}

	public String format() {
		return formatter().format(getTime());
	}

	/** A new time stamp that many days later. */
	public TimeStamp addDays(int days) {
		TimeStamp t = (TimeStamp)clone();
		t.add(DAY_OF_MONTH, days);
		return t;
	}

	/** The time as a FIX UTCTimestamp, yyyyMMdd-HH:mm:ss. */
	public String toFixString() {
		return format();
	}
}
