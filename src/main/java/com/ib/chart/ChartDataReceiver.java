package com.ib.chart;

import java.util.Map;

/** Hands the bars the history service answered to the chart window. */
class ChartDataReceiver implements SeriesCallback {
    final ChartWindow owner;
    /** The bars are older history, added to the bars there are */
    final boolean older;

    ChartDataReceiver(ChartWindow owner) {
        this(owner, false);
    }

    ChartDataReceiver(ChartWindow owner, boolean older) {
        this.owner = owner;
        this.older = older;
    }

    public void onSeries(Map values) {
        if (older) owner.addBars(values);
        else owner.showBars(values);
    }

    public void onError(String message) {
        owner.showError(message);
    }
}
