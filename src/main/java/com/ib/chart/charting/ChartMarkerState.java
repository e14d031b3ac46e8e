package com.ib.chart.charting;

import chart.settings.ChartColorMgr;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

import jsetting.chart.TwsChartMarker;

/** How a marker is drawn: NORMAL in its colour and width, SELECTED wider (lines also get highlighted end points). */
public class ChartMarkerState {
    public static final ChartMarkerState NORMAL = new ChartMarkerState(false);
    public static final ChartMarkerState SELECTED = new ChartMarkerState(true);

    private final boolean selected;

    private ChartMarkerState(boolean selected) {
        this.selected = selected;
    }

    public Color color(TwsChartMarker marker, ChartColorMgr colorMgr, ChartTheme theme) {
        return colorMgr.getMarkerColor(marker, theme);
    }

    public Stroke stroke(TwsChartMarker marker) {
        return new BasicStroke(selected ? marker.getWidth() + 2 : marker.getWidth());
    }
}
