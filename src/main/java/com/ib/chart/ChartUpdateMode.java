package com.ib.chart;

/** How a chart window takes a changed setting: DEFAULT reloads its data. */
public class ChartUpdateMode {
    public static final ChartUpdateMode DEFAULT = new ChartUpdateMode();

    private ChartUpdateMode() {
    }
}
