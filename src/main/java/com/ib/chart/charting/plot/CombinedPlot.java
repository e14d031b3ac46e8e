package com.ib.chart.charting.plot;

import java.util.Iterator;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;

/** The plots of a chart stacked over one time axis; the first is the main one. */
public class CombinedPlot extends CombinedDomainXYPlot {
    public CombinedPlot(ValueAxis timeAxis) {
        super(timeAxis);
    }

    /** The plot of that name, or null */
    public TwsXYPlot getSubplot(String name) {
        for (Iterator it = getSubplots().iterator(); it.hasNext();) {
            Object plot = it.next();
            if (plot instanceof TwsXYPlot && ((TwsXYPlot) plot).getName().equals(name)) return (TwsXYPlot) plot;
        }
        return null;
    }

    public TwsXYPlot getMainPlot() {
        return getSubplots().isEmpty() ? null : (TwsXYPlot) getSubplots().get(0);
    }
}
