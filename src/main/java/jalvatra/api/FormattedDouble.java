package jalvatra.api;

/** A price with its text for display. */
public class FormattedDouble {
    private final double value;
    private final String text;

    public FormattedDouble(double value, String text) {
        this.value = value;
        this.text = text;
    }

    public double getValue() { return value; }

    public String toString() { return text; }
}
