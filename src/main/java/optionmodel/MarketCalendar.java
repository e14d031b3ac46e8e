package optionmodel;

import java.util.GregorianCalendar;

/** The market's calendar. */
public class MarketCalendar {
	/** The current market day, at its start. */
	public static GregorianCalendar today() {
		GregorianCalendar now = new GregorianCalendar();
		return new GregorianCalendar(now.get(GregorianCalendar.YEAR), now.get(GregorianCalendar.MONTH), now.get(GregorianCalendar.DAY_OF_MONTH));
	}
}
