package trader.configuration.data;

/** Hears a change of the settings it listens to. */
public interface ConfigurationListener {
    void reload();
}
