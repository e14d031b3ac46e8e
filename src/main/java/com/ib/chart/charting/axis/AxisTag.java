package com.ib.chart.charting.axis;

import java.awt.Color;

import org.jfree.ui.RectangleEdge;

/** A boxed text on a value axis at a value, e.g. the last price. */
public class AxisTag {
    final String text;
    final double value;
    final RectangleEdge edge;
    final Color background;
    final Color foreground;

    public AxisTag(String text, double value, RectangleEdge edge, Color background, Color foreground) {
        this.text = text;
        this.value = value;
        this.edge = edge;
        this.background = background;
        this.foreground = foreground;
    }
}
