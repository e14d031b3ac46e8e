/*
 * Holds a fixed background and foreground colour pair; the public constructor gives white on
 * black, and subclasses pass their own pair through the protected one.
 */
package com.ib.chart.charting;

import java.awt.Color;

/** The colours a chart is drawn in: dark by default. */
public class ChartTheme {
    private final Color background;
    private final Color foreground;

    public ChartTheme() {
        this(Color.BLACK, Color.WHITE);
    }

    protected ChartTheme(Color background, Color foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    public Color getBackground() {
        return background;
    }

    public Color getForeground() {
        return foreground;
    }
}
