package jutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/** A point in time of a request, e.g. the end or start of a historical data query. */
public class TradeCalendar {
	private static final String FORMAT = "yyyyMMdd HH:mm:ss";
	private final Calendar calendar;

	/** Now. */
	public TradeCalendar() {
		this( Calendar.getInstance());
	}

	private TradeCalendar( Calendar calendar) {
		this.calendar = calendar;
	}

	/** Reads "yyyyMMdd hh:mm:ss" with an optional time zone after a space; null if it is not that. */
	public static TradeCalendar parse( String text) {
		String[] parts = text.trim().split( " +");
		if( parts.length < 2 || parts.length > 3)  return null;
		SimpleDateFormat f = new SimpleDateFormat( FORMAT);
		f.setLenient( false);
		if( parts.length == 3)  f.setTimeZone( TimeZone.getTimeZone( parts[ 2]));
		try {
			Calendar c = Calendar.getInstance();
			c.setTime( f.parse( parts[ 0] + " " + parts[ 1]));
			return new TradeCalendar( c);
		} catch( ParseException e) {
			return null;
		}
	}

	/** The end of an expiry day given as yyyyMMdd; null if it is not that. */
	public static TradeCalendar of( String expiry) {
		return expiry == null ? null : parse( expiry + " 23:59:59");
	}

	public TradeCalendar copy() {
		return new TradeCalendar( (Calendar)calendar.clone());
	}

	/** Adds the amount to a java.util.Calendar field, e.g. Calendar.DATE. */
	public void shift( int field, int amount) {
		calendar.add( field, amount);
	}

	public long getTimeInMillis() {
		return calendar.getTimeInMillis();
	}

	public String format() {
		return new SimpleDateFormat( FORMAT).format( calendar.getTime());
	}

	public String toString() {
		return format();
	}
}
