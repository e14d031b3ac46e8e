/*
 * Owns a single ConfigurationData, created with the manager; getData always returns that same one.
 */
package trader.configuration;

import trader.configuration.data.ConfigurationData;

/** Keeps the user's settings. */
public class ConfigurationManager {
    private final ConfigurationData data = new ConfigurationData();

    public ConfigurationData getData() { return data; }
}
