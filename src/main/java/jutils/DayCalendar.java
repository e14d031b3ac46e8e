package jutils;

import java.util.GregorianCalendar;

/** A calendar holding one day, read and written as yyyyMMdd. */
public class DayCalendar extends GregorianCalendar {
	public DayCalendar(int year, int month, int day) {
		super(year, month, day);
	}

	/** The day of a yyyyMMdd text; IllegalArgumentException when it is not one. */
	public static DayCalendar parse(String text) {
		try {
			int n = Integer.parseInt(text.trim());
			if (text.trim().length() == 8) {
				return new DayCalendar(n / 10000, n / 100 % 100 - 1, n % 100);
			}
		} catch (NumberFormatException e) {
		}
		throw new IllegalArgumentException("not a yyyyMMdd date: " + text);
	}

	/** A new calendar the given number of days later (earlier when negative). */
	public DayCalendar plusDays(int days) {
		DayCalendar c = new DayCalendar(get(YEAR), get(MONTH), get(DAY_OF_MONTH));
		c.add(DAY_OF_MONTH, days);
		return c;
	}

	public static String format(GregorianCalendar c) {
		return String.valueOf(c.get(YEAR) * 10000 + (c.get(MONTH) + 1) * 100 + c.get(DAY_OF_MONTH));
	}
}
