package com.ib.chart;

import jsetting.chart.SessionEvent;

/** Told when a chart window has its data (restored) and when the session ends. */
public interface ChartRestoreListener {
    void onRestored();

    void sessionExited(SessionEvent event);
}
