package jclient;

/** The user's preferences; read from the settings (system properties) where set. */
public class Preferences {
    private final VolatilityPreference volatility = new VolatilityPreference();
    private final int scannerDividerLocation = Integer.getInteger("scanner.divider", 230).intValue();

    Preferences() {
        volatility.setType(jfix.VolType.of(System.getProperty("volatility.type")));
    }

    /** How much of the price axis one chart zoom step keeps (system property chart.zoom). */
    public double getZoomSettings() {
        return Double.parseDouble(System.getProperty("chart.zoom", "0.5"));
    }

    public VolatilityPreference getVolatilityPreference() {
        return volatility;
    }

    /** Where the scanner's split pane divides settings from results, in pixels. */
    public int getScannerDividerLocation() {
        return scannerDividerLocation;
    }
}
