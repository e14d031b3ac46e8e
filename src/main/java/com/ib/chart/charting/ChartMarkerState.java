package com.ib.chart.charting;

import chart.settings.ChartColorMgr;

import com.ib.chart.charting.plot.PlotStyles;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import jsetting.chart.TwsChartMarker;

/** How a marker is drawn: NORMAL in its colour and width, SELECTED highlighted and wider. */
public class ChartMarkerState {
    public static final ChartMarkerState NORMAL = new ChartMarkerState(false);
    public static final ChartMarkerState SELECTED = new ChartMarkerState(true);

    private final boolean selected;

    private ChartMarkerState(boolean selected) {
        this.selected = selected;
    }

    public Color color(TwsChartMarker marker, ChartColorMgr colorMgr, ChartTheme theme) {
        return selected ? PlotStyles.HIGHLIGHT_COLOR : colorMgr.getMarkerColor(marker, theme);
    }

    public Stroke stroke(TwsChartMarker marker) {
        return new BasicStroke(selected ? marker.getWidth() + 2 : marker.getWidth());
    }
}
