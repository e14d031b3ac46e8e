package com.ib.chart.charting.plot;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/** A named plot of a chart, e.g. the prices or an indicator panel. */
public class TwsXYPlot extends XYPlot {
    private final String name;

    public TwsXYPlot(String name, XYDataset data, ValueAxis rangeAxis, XYItemRenderer renderer) {
        super(data, null, rangeAxis, renderer);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
