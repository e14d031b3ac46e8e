package com.ib.chart;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The main window closing ends the session: the chart window's restore listeners hear of it. */
class SessionExitWatcher extends WindowAdapter {
    final ChartWindow owner;

    SessionExitWatcher(ChartWindow owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        owner.fireSessionExit();
    }
}
