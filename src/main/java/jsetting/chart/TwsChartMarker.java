package jsetting.chart;

import java.awt.Color;

/** Something the user put on a chart: it lies on the plot of a name, in its own colour or the theme's. */
public abstract class TwsChartMarker {
    private final String plotName;
    private Color color;
    private float width = 1f;

    protected TwsChartMarker(String plotName) {
        this.plotName = plotName;
    }

    public String getPlotName() {
        return plotName;
    }

    /** The colour, or null for the theme's */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
