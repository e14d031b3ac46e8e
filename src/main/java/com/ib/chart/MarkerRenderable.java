/*
 * Lets a chart marker draw itself. drawMarker passes any marker that implements this interface to
 * applyTo before it tries the built-in types, and createAxisTag builds the marker's tag for a
 * given axis edge.
 */
package com.ib.chart;

import com.ib.chart.charting.ChartMarkerState;
import com.ib.chart.charting.ChartTheme;
import com.ib.chart.charting.axis.AxisTag;
import com.ib.chart.charting.axis.ChartAxis;
import com.ib.chart.charting.plot.CombinedPlot;

import chart.settings.ChartColorMgr;

import org.jfree.ui.RectangleEdge;

public interface MarkerRenderable {

    void applyTo(CombinedPlot plot, ChartMarkerState state, ChartColorMgr colorMgr, ChartTheme context);

    AxisTag createAxisTag(ChartAxis axis, RectangleEdge edge, ChartColorMgr colorMgr, ChartTheme context);
}
