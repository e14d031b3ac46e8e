package jalvatra.api;

/** The extended attributes of a risk position. */
public class RiskPositionDescriptors {
    public static final String PNL = "PNL";
}
