package jsetting.chart;

/** A text written on a chart at (x, y): time in ms, value. */
public class TwsTextAnnotation extends TwsChartMarker {
    private final String text;
    private final double x, y;

    public TwsTextAnnotation(String plotName, String text, double x, double y) {
        super(plotName);
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
