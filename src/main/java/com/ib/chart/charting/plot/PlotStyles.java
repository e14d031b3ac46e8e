package com.ib.chart.charting.plot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

/** Strokes and colours of the chart's own marks: end-point dots are a wide outer and a narrower inner round stroke. */
public class PlotStyles {
    public static final Stroke OUTER_STROKE = new BasicStroke(9f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    public static final Stroke INNER_STROKE = new BasicStroke(5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    public static final Color HIGHLIGHT_COLOR = new Color(255, 200, 0);
}
