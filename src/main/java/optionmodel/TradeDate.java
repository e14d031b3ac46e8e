/*
 * Holds one calendar day as year, zero-based month (as GregorianCalendar numbers them) and day of
 * month. A date is built from another date, from a calendar, or from eight-digit yyyyMMdd text,
 * and is written back as that text. Every comparison counts whole days through dayNumber, which
 * rebuilds each day at midnight in UTC, so time of day and daylight-saving shifts never change the
 * count.
 */
package optionmodel;

import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/** A calendar day (no time of day), written as yyyyMMdd. */
public class TradeDate {
	/**
	 * equals compares by day, so any date built for 1 January 1970 equals this shared instance.
	 */
	public static final TradeDate UNSET = new TradeDate(new GregorianCalendar(1970, 0, 1));

	private final int m_year;

	private final int m_month;

	private final int m_day;

	public TradeDate(TradeDate other) {
		m_year = other.m_year;
		m_month = other.m_month;
		m_day = other.m_day;
	}

	public TradeDate(GregorianCalendar calendar) {
		m_year = calendar.get(GregorianCalendar.YEAR);
		m_month = calendar.get(GregorianCalendar.MONTH);
		m_day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
	}

	public TradeDate(String text) throws ParseException {
		// Null and surrounding blanks are handled before the length check, which rejects anything
		// that is not exactly eight characters.
		String s = text == null ? "" : text.trim();
		if (s.length() != 8) {
			throw new ParseException("not a yyyyMMdd date: " + text, 0);
		}
		try {
			m_year = Integer.parseInt(s.substring(0, 4));
			// The text's month is one-based, so one is subtracted to get the calendar's zero-based
			// month.
			m_month = Integer.parseInt(s.substring(4, 6)) - 1;
			m_day = Integer.parseInt(s.substring(6));
		} catch (NumberFormatException e) {
			throw new ParseException("not a yyyyMMdd date: " + text, 0);
		}
		GregorianCalendar c = new GregorianCalendar();
		// A non-lenient calendar throws from getTime for a day such as 31 in a 30-day month or a
		// month above 12, and that is rethrown as ParseException.
		c.setLenient(false);
		c.set(m_year, m_month, m_day);
		try {
			c.getTime();
		} catch (IllegalArgumentException e) {
			throw new ParseException("no such day: " + text, 0);
		}
	}

	public String toText() {
		// The month is stored zero-based, so month index 2, day 5 adds 3*100 + 5, giving the
		// digits ...0305 after the year.
		return String.valueOf(m_year * 10000 + (m_month + 1) * 100 + m_day);
	}

	/** A new calendar at the start of this day. */
	public GregorianCalendar toCalendar() {
		return new GregorianCalendar(m_year, m_month, m_day);
	}

	/** Whole days from start to end (negative when end is earlier); the time of day is ignored. */
	public static long daysBetween(GregorianCalendar start, GregorianCalendar end) {
		return dayNumber(end) - dayNumber(start);
	}

	public static long daysBetweenDates(TradeDate start, TradeDate end) {
		return daysBetween(start.toCalendar(), end.toCalendar());
	}

	private static long dayNumber(GregorianCalendar c) {
		GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH), c.get(GregorianCalendar.DAY_OF_MONTH));
		// UTC midnight in milliseconds divides exactly by one day's milliseconds, giving a day
		// count since 1970 that holds no daylight-saving hour.
		return utc.getTimeInMillis() / 86400000L;
	}

	public int compareToCalendar(GregorianCalendar calendar) {
		long days = daysBetween(calendar, toCalendar());
		// The sign is positive when this date is later than the calendar's day.
		return days < 0 ? -1 : days == 0 ? 0 : 1;
	}

	public int compareDate(TradeDate other) {
		return compareToCalendar(other.toCalendar());
	}

	public boolean isBefore(TradeDate other) {
		return compareDate(other) < 0;
	}

	public boolean isAfter(TradeDate other) {
		return compareDate(other) > 0;
	}

	/** True when this day is after the calendar's day. */
	public boolean isLaterThan(GregorianCalendar calendar) {
		return compareToCalendar(calendar) > 0;
	}

	public boolean equals(Object obj) {
		return obj instanceof TradeDate && compareDate((TradeDate) obj) == 0;
	}

	public int hashCode() {
		return m_year * 10000 + m_month * 100 + m_day;
	}

	public String toString() {
		return toText();
	}
}
