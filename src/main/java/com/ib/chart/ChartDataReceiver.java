package com.ib.chart;

import java.util.Map;

/** Hands the bars the history service answered to the chart window. */
class ChartDataReceiver implements SeriesCallback {
    final ChartWindow owner;

    ChartDataReceiver(ChartWindow owner) {
        this.owner = owner;
    }

    public void onSeries(Map values) {
        owner.showBars(values);
    }

    public void onError(String message) {
        owner.showError(message);
    }
}
