package jsetting.chart;

/** The direction of an axis marker: HORIZONTAL marks a value, VERTICAL a time. */
public class TwsMarkerDirection {
    public static final TwsMarkerDirection HORIZONTAL = new TwsMarkerDirection("H");
    public static final TwsMarkerDirection VERTICAL = new TwsMarkerDirection("V");

    private final String key;

    private TwsMarkerDirection(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
