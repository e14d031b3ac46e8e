package com.ib.chart;

import chart.settings.ChartAction;

/** Performs one chart action in its chart window. */
class ChartActionRunner implements Runnable {
    final ChartActionHandler owner;
    final ChartAction action;

    ChartActionRunner(ChartActionHandler owner, ChartAction action) {
        this.owner = owner;
        this.action = action;
    }

    public void run() {
        owner.perform(action);
    }
}
