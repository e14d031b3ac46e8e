package jsetting.chart;

/** A line across a plot at a value or time, with a label at a saved anchor (0..8). */
public class TwsAxisMarker extends TwsChartMarker {
    private final TwsMarkerDirection direction;
    private final double value;
    private final String label;
    private final int labelAnchor;

    public TwsAxisMarker(String plotName, TwsMarkerDirection direction, double value, String label, int labelAnchor) {
        super(plotName);
        this.direction = direction;
        this.value = value;
        this.label = label;
        this.labelAnchor = labelAnchor;
    }

    public TwsMarkerDirection getDirection() {
        return direction;
    }

    public double getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelAnchor() {
        return labelAnchor;
    }
}
