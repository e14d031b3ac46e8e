package com.ib.chart.charting;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import org.jfree.data.Range;

import com.ib.chart.data.ZoomableChartData;

import solleza.twsdata.ChartDrawer;

/**
 * The mouse wheel on a chart: with Ctrl it zooms the time domain (in to the middle half, out to the view before);
 * without, it scrolls the view by a tenth, back into older history when it passes the start of what is available.
 */
public class MouseHandler implements ChartDrawer, MouseWheelListener {
    final ZoomableChartData owner;
    private Component chart;

    public MouseHandler(ZoomableChartData owner) {
        this.owner = owner;
    }

    public void install(Component chart) {
        this.chart = chart;
        chart.addMouseWheelListener(this);
    }

    public void release() {
        if (chart != null) chart.removeMouseWheelListener(this);
        chart = null;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        Range view = owner.getDomainAxis().getRange();
        long start = Math.round(view.getLowerBound()), length = Math.round(view.getLength());
        if (e.isControlDown()) {
            if (e.getWheelRotation() < 0) owner.getDataDomain().pushZoom(start + length / 4, start + length * 3 / 4);
            else owner.getDataDomain().popZoom();
            return;
        }
        start += length / 10 * e.getWheelRotation();
        Range available = owner.getAvailableRange();
        boolean back = available != null && start < available.getLowerBound();
        owner.getDataDomain().pushZoom(start, start + length);
        if (back) owner.onScrollTo(start);
    }
}
