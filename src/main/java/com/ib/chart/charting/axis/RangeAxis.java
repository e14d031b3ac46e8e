package com.ib.chart.charting.axis;

/** The price axis of a chart's main plot, which the zoom controller zooms. */
public class RangeAxis extends ChartAxis {
    public RangeAxis(String label) {
        super(label);
    }
}
