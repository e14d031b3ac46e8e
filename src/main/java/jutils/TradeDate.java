package jutils;

import java.util.Date;
import java.util.GregorianCalendar;

/** A trading day; adds the calendar fields and "today" to the option model's day. */
public class TradeDate extends optionmodel.TradeDate {
	public TradeDate(GregorianCalendar calendar) {
		super(calendar);
	}

	public static TradeDate now() {
		return new TradeDate(new GregorianCalendar());
	}

	/** Today as yyyyMMdd. */
	public static String currentDateString() {
		return now().toText();
	}

	/** A calendar field of this day, as Calendar.get. */
	public int get(int field) {
		return toCalendar().get(field);
	}

	public Date getTime() {
		return toCalendar().getTime();
	}
}
