package feature.lh;

import java.util.Calendar;
import java.util.TimeZone;

import jutils.ChartCalendar;

/** Hours that are the same every day and never expire: from one time to another. */
public class FixedSessionHours extends SessionHours {
    public FixedSessionHours(TimeZone zone, ChartCalendar from, ChartCalendar to) {
        super(zone, from.get(Calendar.HOUR_OF_DAY) * 60 + from.get(Calendar.MINUTE),
                (int) ((to.getTimeInMillis() - from.getTimeInMillis()) / 60000L), from.getTimeInMillis(), Long.MAX_VALUE);
    }
}
