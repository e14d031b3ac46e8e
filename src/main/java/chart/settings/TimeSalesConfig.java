package chart.settings;

import jsetting.SettingsStore;

/** The Time & Sales settings, kept in the settings store "timeSales". */
public class TimeSalesConfig {
    private final SettingsStore settings = new SettingsStore( "timeSales");

    public SettingsStore getSettings() {
        return settings;
    }
}
