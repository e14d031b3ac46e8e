package com.ib.chart.data;

import com.ib.chart.charting.axis.DomainAxis;
import com.ib.support.indicator.AxisRange;

import jhmds.data.series.PlaceholderSeriesSet;

/** The drawn state of a chart's time domain: auto range, the range its data is known over, and the gap placeholders. */
public class ChartModel {
    private final DomainAxis axis;
    private final PlaceholderSeriesSet placeholders = new PlaceholderSeriesSet();
    private AxisRange knownRange;

    ChartModel(DomainAxis axis) {
        this.axis = axis;
    }

    public void setAutoRange(boolean auto) {
        axis.setAutoRange(auto);
    }

    public AxisRange getKnownRange() {
        return knownRange;
    }

    public void setKnownRange(AxisRange range) {
        knownRange = range;
    }

    public void clearKnownRange() {
        knownRange = null;
    }

    public PlaceholderSeriesSet getPlaceholderSeries() {
        return placeholders;
    }
}
