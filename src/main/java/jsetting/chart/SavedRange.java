package jsetting.chart;

/** A stored span of the chart's time domain, e.g. a zoom level or a domain extension. */
public class SavedRange {
    private final double lower;
    private final double upper;

    public SavedRange(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public double getLower() {
        return lower;
    }

    public double getUpper() {
        return upper;
    }
}
