package trader.order.entry;

import javax.swing.JPanel;

import trader.common.composite.ComponentElement;

/** A panel of a feature the user may turn on or off; its display mode says how it shows. */
public class FeaturePanel extends JPanel {
    private ComponentElement.DisplayMode displayMode;
    private final String featureTag;

    public FeaturePanel(String featureTag, ComponentElement.DisplayMode displayMode) {
        this.featureTag = featureTag;
        this.displayMode = displayMode;
    }

    public ComponentElement.DisplayMode getDisplayMode() { return displayMode; }

    public void setDisplayMode(ComponentElement.DisplayMode mode) { displayMode = mode; }

    /** The tag of the feature in the session's registry. */
    public String featureTag() { return featureTag; }
}
