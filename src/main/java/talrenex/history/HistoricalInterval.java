/*
 * Represents a single date. Equality and hashing rest on the date string alone, and each time
 * zone's formatted timestamp is parsed once and then reused.
 */
package talrenex.history;

import java.util.TimeZone;

import jclient.TraderSession;

import jutils.ComboUtils;
import jutils.DateUtils;
import jutils.TimeFormats;
import jutils.TradeRecord;

public final class HistoricalInterval {
	private final String date;
	private int timestamp;
	private TimeZone timeZone;
	/**
	 * The expected length is eight characters.
	 */
	private static final int DATE_LENGTH = "20060101".length();

	public String getDate() {
		return date;
	}

	/**
	 * interval of a single date */
	public HistoricalInterval(String date) {
		this.date = date;
		// A wrong length is only logged; the object is still created with that date.
		if (date.length() != DATE_LENGTH) {
			ComboUtils.logError("Invalid date format:" +date);
		}
	}

	public boolean matches(TradeRecord fill) {
		return TraderSession.getInstance().getHistoryService().getIntervalMatcher().matches(this, 
				fill);
	}

	public synchronized String formatIn(TimeZone zone) {
		// Zones are compared by reference, so an equal but distinct TimeZone instance triggers a
		// reparse. The method is synchronized, so the timestamp and zone are always updated
		// together.
		if (this.timeZone != zone) {
			this.timestamp = DateUtils.parseDate(this.date, zone);
			this.timeZone = zone;
		}
		return TimeFormats.format(this.timestamp);
	}

	@Override
	public int hashCode() {
		// Based on the same field as equals, which keeps equal intervals in the same hash bucket.
		return this.date.hashCode();
	}
	@Override
        public boolean equals(final Object other) {
		if (other == this) return true;
		else if (!(other instanceof HistoricalInterval)) return false;
		else {
			return ComboUtils.equalStrings(this.date, ((HistoricalInterval) other).date);
		}
	}
	
	@Override
        public String toString() {
		return "HistoricalInterval:" +this.date;
	}
	
	

}
