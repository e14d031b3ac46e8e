package chart.settings;

import java.awt.Color;

/** A colour as a chart shows it. */
public class ChartDisplayColor {
    private final Color color;

    public ChartDisplayColor( Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
