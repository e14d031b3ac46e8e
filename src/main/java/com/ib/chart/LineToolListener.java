/*
 * Turns clicks on the chart panel into time and price on the clicked subplot, keeping the first
 * click as a pending start until a second click on that plot adds a line annotation to the owner
 * window.
 */
package com.ib.chart;

import com.ib.chart.charting.plot.TwsXYPlot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotRenderingInfo;

import jsetting.chart.TwsChartAnnotation;

/** While active, the first click on a plot starts a line and the second click on the same plot ends it. */
class LineToolListener extends MouseAdapter {
    final ChartWindow owner;
    private boolean active;
    private String startPlot;
    private double startX, startY;

    LineToolListener(ChartWindow owner) {
        this.owner = owner;
    }

    void setActive(boolean active) {
        this.active = active;
        // Toggling either way drops a half-drawn line, so the next click always starts afresh.
        startPlot = null;
    }

    boolean isActive() {
        return active;
    }

    public void mouseClicked(MouseEvent e) {
        if (!active) return;
        ChartPanel panel = owner.getChartPanel();
        Point2D p = panel.translateScreenToJava2D(e.getPoint());
        PlotRenderingInfo info = panel.getChartRenderingInfo().getPlotInfo();
        int i = info.getSubplotIndex(p);
        // Clicks outside every subplot are ignored and keep any pending start.
        if (i < 0) return;
        TwsXYPlot plot = (TwsXYPlot) owner.getPlot().getSubplots().get(i);
        Rectangle2D area = info.getSubplotInfo(i).getDataArea();
        // Time comes from the combined plot's shared domain axis, price from the clicked subplot's
        // own range axis, both over that subplot's data area.
        double x = owner.getPlot().getDomainAxis().java2DToValue(p.getX(), area, plot.getDomainAxisEdge());
        double y = plot.getRangeAxis().java2DToValue(p.getY(), area, plot.getRangeAxisEdge());
        // A click on another plot, or with none pending, restarts the line there, so a line never
        // spans two plots.
        if (!plot.getName().equals(startPlot)) {
            startPlot = plot.getName();
            startX = x;
            startY = y;
            return;
        }
        owner.addMarker(new TwsChartAnnotation(startPlot, startX, startY, x, y));
        startPlot = null;
    }
}
