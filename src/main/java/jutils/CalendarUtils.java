package jutils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Calendar helpers. */
public class CalendarUtils {
	/** Sets the time of day to its start. */
	public static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/** A copy at the start of the same day. */
	public static GregorianCalendar normalize(GregorianCalendar c) {
		GregorianCalendar copy = (GregorianCalendar) c.clone();
		clearTime(copy);
		return copy;
	}

	/** The end of a period as a trading day: a weekend day moves back to the Friday before. */
	public static GregorianCalendar adjust(GregorianCalendar c) {
		GregorianCalendar day = normalize(c);
		int dow = day.get(Calendar.DAY_OF_WEEK);
		if (dow == Calendar.SATURDAY) day.add(Calendar.DAY_OF_MONTH, -1);
		if (dow == Calendar.SUNDAY) day.add(Calendar.DAY_OF_MONTH, -2);
		return day;
	}
}
