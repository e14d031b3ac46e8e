package com.ib.chart.charting.gui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.jfree.chart.axis.Timeline;

import com.ib.chart.data.TradingHoursTable;
import com.ib.chart.data.ZoomableChartData;

import feature.lh.SessionHours;
import jsetting.chart.SavedRange;
import jutils.CalendarUtils;
import jutils.ChartCalendar;
import solleza.data.TimeInterval;

/**
 * A chart's time line from its start: all time, or with trading hours only the sessions, the time between them
 * left out of the axis. The primary one is the time axis' timeline.
 */
public class ChartTimeline implements Timeline {
    private static final long DAY = 86400000L;
    final ZoomableChartData owner;
    private final boolean secondary;
    private long startTime;
    private TradingHoursTable hours;
    private TimeZone zone = TimeZone.getDefault();
    private List sessions;

    public ChartTimeline(ZoomableChartData owner, boolean secondary) {
        this.owner = owner;
        this.secondary = secondary;
        startTime = owner.getDataStart(false);
    }

    public long getStartTime() {
        return startTime;
    }

    /** The session going on now, or null */
    public TimeInterval getLiveSession() {
        return intervalAt(ChartCalendar.now());
    }

    /** The session holding the time; without hours all time from the start, which has no end */
    public TimeInterval intervalAt(long time) {
        if (hours == null) return time >= startTime ? new TimeInterval(startTime, Long.MAX_VALUE) : null;
        List ss = sessions();
        for (int i = 0; i < ss.size(); i++) {
            if (((TimeInterval) ss.get(i)).contains(time)) return (TimeInterval) ss.get(i);
        }
        return null;
    }

    /** The sessions from the day before the start to a week after the data, in order, none overlapping */
    private List sessions() {
        if (sessions != null) return sessions;
        List ss = new ArrayList();
        Calendar day = new GregorianCalendar(zone);
        day.setTimeInMillis(startTime);
        CalendarUtils.clearTime(day);
        day.add(Calendar.DAY_OF_MONTH, -1);
        long until = Math.max(ChartCalendar.now(), owner.getDataEnd(false)) + 7 * DAY;
        TimeInterval last = null;
        for (; day.getTimeInMillis() < until; day.add(Calendar.DAY_OF_MONTH, 1)) {
            SessionHours h = hours.getDay(day.get(Calendar.DAY_OF_WEEK));
            TimeInterval s = h == null ? null : h.sessionOn(day);
            if (s == null) continue;
            if (last != null && s.getStart() < last.getEnd()) {
                if (s.getEnd() <= last.getEnd()) continue;
                s = new TimeInterval(last.getEnd(), s.getEnd());
            }
            ss.add(last = s);
        }
        return sessions = ss;
    }

    public long toTimelineValue(long millis) {
        List ss = hours == null ? null : sessions();
        if (ss == null || ss.isEmpty() || millis <= ((TimeInterval) ss.get(0)).getStart()) return millis;
        long value = ((TimeInterval) ss.get(0)).getStart();
        for (int i = 0; i < ss.size(); i++) {
            TimeInterval s = (TimeInterval) ss.get(i);
            if (millis < s.getEnd()) return value + Math.max(0, millis - s.getStart());
            value += s.getEnd() - s.getStart();
        }
        return value + millis - ((TimeInterval) ss.get(ss.size() - 1)).getEnd();
    }

    public long toTimelineValue(Date date) {
        return toTimelineValue(date.getTime());
    }

    public long toMillisecond(long value) {
        List ss = hours == null ? null : sessions();
        if (ss == null || ss.isEmpty() || value <= ((TimeInterval) ss.get(0)).getStart()) return value;
        long at = ((TimeInterval) ss.get(0)).getStart();
        for (int i = 0; i < ss.size(); i++) {
            TimeInterval s = (TimeInterval) ss.get(i);
            if (value < at + s.getEnd() - s.getStart()) return s.getStart() + value - at;
            at += s.getEnd() - s.getStart();
        }
        return ((TimeInterval) ss.get(ss.size() - 1)).getEnd() + value - at;
    }

    public boolean containsDomainValue(long millis) {
        return hours == null || intervalAt(millis) != null;
    }

    public boolean containsDomainValue(Date date) {
        return containsDomainValue(date.getTime());
    }

    public boolean containsDomainRange(long from, long to) {
        if (hours == null) return true;
        TimeInterval s = intervalAt(from);
        return s != null && to <= s.getEnd();
    }

    public boolean containsDomainRange(Date from, Date to) {
        return containsDomainRange(from.getTime(), to.getTime());
    }

    public void dispose() {
        hours = null;
        sessions = null;
    }

    public void updateGraph(String name) {
        invalidate();
    }

    public void addRange(long start, long end, String tag) {
        markKnownRange(start, end);
    }

    public void addPoint(long millis, String tag) {
        markKnownRange(millis, millis);
    }

    /** Data is known from start: the line reaches back to it */
    public void markKnownRange(long start, long end) {
        startTime = Math.min(startTime, start);
        invalidate();
    }

    public void invalidate() {
        sessions = null;
    }

    /** Built anew; the primary one becomes the time axis' timeline and the axis shows the chart's domain */
    public void refresh() {
        invalidate();
        if (secondary) return;
        owner.getDomainAxis().setTimeline(this);
        owner.getDataDomain().apply();
    }

    public void copyFrom(ChartTimeline other) {
        startTime = other.startTime;
        hours = other.hours;
        zone = other.zone;
        invalidate();
    }

    /** For daily bars: the other's start at the start of its day in the zone, all time in */
    public void convertFrom(ChartTimeline other, String timeZoneId) {
        zone = TimeZone.getTimeZone(timeZoneId);
        Calendar c = new GregorianCalendar(zone);
        c.setTimeInMillis(other.startTime);
        CalendarUtils.clearTime(c);
        startTime = c.getTimeInMillis();
        hours = null;
        invalidate();
    }

    public void setTradingHours(TradingHoursTable hours, String timeZoneId) {
        initTradingHours(timeZoneId, hours);
    }

    public void initTradingHours(String timeZoneId, TradingHoursTable hours) {
        this.hours = hours;
        zone = TimeZone.getTimeZone(timeZoneId);
        invalidate();
    }

    /** Moves the start back by days; as full days to the day's session open (its start without hours). The primary one records the extension. */
    public void extendPeriod(int days, boolean fullDays, String timeZoneId, TradingHoursTable table) {
        long before = startTime;
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        c.setTimeInMillis(startTime);
        c.add(Calendar.DAY_OF_MONTH, -days);
        if (fullDays) {
            CalendarUtils.clearTime(c);
            SessionHours h = table == null ? null : table.getDay(c.get(Calendar.DAY_OF_WEEK));
            TimeInterval s = h == null ? null : h.sessionOn(c);
            if (s != null) c.setTimeInMillis(s.getStart());
        }
        startTime = c.getTimeInMillis();
        invalidate();
        if (!secondary) owner.getDomainExtensions().addExtension(owner.getDomainExtensions().getExtensions().size(), new SavedRange(startTime, before));
    }
}
