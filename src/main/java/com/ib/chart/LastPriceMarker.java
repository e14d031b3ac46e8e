/*
 * Draws the last price on a combined plot. applyTo puts a horizontal value line in the foreground
 * of the main plot. When that plot's range axis is a ChartAxis, it also gives the axis a tag built
 * by createAxisTag, whose text comes from the axis's own tick unit.
 */
package com.ib.chart;

import chart.settings.ChartColorMgr;

import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartTheme;
import com.ib.chart.charting.axis.AxisTag;
import com.ib.chart.charting.axis.ChartAxis;
import com.ib.chart.charting.plot.CombinedPlot;
import com.ib.chart.charting.plot.TwsXYPlot;

import org.jfree.chart.plot.ValueMarker;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleEdge;

import jsetting.chart.TwsChartMarker;

/** The last price: a line across the main plot and a tag on its value axis. */
class LastPriceMarker extends TwsChartMarker implements MarkerRenderable {
    final double price;

    LastPriceMarker(String plotName, double price) {
        super(plotName);
        this.price = price;
        // A half-width line, set once here for every last-price marker.
        setWidth(0.5f);
    }

    public void applyTo(CombinedPlot plot, ChartMarkerState state, ChartColorMgr colorMgr, ChartTheme context) {
        TwsXYPlot main = plot.getMainPlot();
        main.addRangeMarker(0, new ValueMarker(price, state.color(this, colorMgr, context), state.stroke(this)), Layer.FOREGROUND);
        // With any other axis type, only the line is drawn and no tag is set.
        if (main.getRangeAxis() instanceof ChartAxis) {
            ChartAxis axis = (ChartAxis) main.getRangeAxis();
            axis.setTag(createAxisTag(axis, main.getRangeAxisEdge(), colorMgr, context));
        }
    }

    public AxisTag createAxisTag(ChartAxis axis, RectangleEdge edge, ChartColorMgr colorMgr, ChartTheme context) {
        // Formatting through the axis tick unit gives the tag the same number format as the axis
        // labels.
        return new AxisTag(axis.getTickUnit().valueToString(price), price, edge, colorMgr.getMarkerColor(this, context),
                context.getBackground());
    }
}
