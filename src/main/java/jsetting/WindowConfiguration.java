/*
 * Reads and writes one window's open flag in the shared WindowsSettings under the key name +
 * ".open".
 */
package jsetting;

/** One window's saved state. */
public class WindowConfiguration {
    private final WindowsSettings settings;
    private final String name;

    WindowConfiguration(WindowsSettings settings, String name) {
        this.settings = settings;
        this.name = name;
    }

    public boolean isOpen() {
        // Only the exact text "true" counts; a missing key means closed.
        return "true".equals(settings.get(name + ".open"));
    }

    public void setOpen(boolean open) {
        settings.put(name + ".open", String.valueOf(open));
    }
}
