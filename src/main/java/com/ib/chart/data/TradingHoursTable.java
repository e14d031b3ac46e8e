package com.ib.chart.data;

import feature.lh.SessionHours;

/** Trading hours by day of the week (Calendar.SUNDAY to SATURDAY); a day without hours is closed. */
public class TradingHoursTable {
    private final SessionHours[] days = new SessionHours[8];

    public void setDay(int calendarDay, SessionHours hours) {
        days[calendarDay] = hours;
    }

    public SessionHours getDay(int calendarDay) {
        return days[calendarDay];
    }
}
