package feature.lh;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import solleza.data.TimeInterval;

/** The hours of one trading day: opening at a time of day in the exchange's zone, for a number of minutes. */
public class SessionHours {
    private final TimeZone zone;
    private final int openMinute;
    private final int minutes;
    private final long referenceTime;
    private final long expiryTime;

    public SessionHours(TimeZone zone, int openMinute, int minutes, long referenceTime, long expiryTime) {
        this.zone = zone;
        this.openMinute = openMinute;
        this.minutes = minutes;
        this.referenceTime = referenceTime;
        this.expiryTime = expiryTime;
    }

    /** Hours that never expire are complete */
    public boolean isComplete() {
        return expiryTime == Long.MAX_VALUE;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    /** The start of the day these hours were given for */
    public long getReferenceTime() {
        return referenceTime;
    }

    /** The session these hours give on the date of day (read in the exchange's zone), or null when closed */
    public TimeInterval sessionOn(Calendar day) {
        if (minutes <= 0) return null;
        Calendar c = new GregorianCalendar(zone);
        c.clear();
        c.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.MINUTE, openMinute);
        return new TimeInterval(c.getTimeInMillis(), c.getTimeInMillis() + minutes * 60000L);
    }

    public String toString() {
        return zone.getID() + " " + openMinute / 60 + ":" + openMinute % 60 + " +" + minutes + "min";
    }
}
