/*
 * Holds a single blotter settings object, created with this data and never replaced.
 */
package trader.configuration.data;

/** The user's settings. */
public class ConfigurationData {
    private final BlotterSettings blotterSettings = new BlotterSettings();

    public BlotterSettings getBlotterSettings() { return blotterSettings; }
}
