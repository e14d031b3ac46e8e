package jsetting;

import java.util.Map;

import jutils.ComboUtils;

/** The locations a scan covers: its label and the scan type's location map. */
public class ScanLocation {
    private final String label;
    private final Map path;

    ScanLocation(String label, Map path) {
        this.label = label;
        this.path = path;
    }

    public Map getPath() {
        return path;
    }

    public boolean matches(ScanLocation other) {
        return other != null && ComboUtils.equalStrings(label, other.label);
    }

    public String toString() {
        return label == null ? "" : label;
    }
}
