package trader.common.composite;

import javax.swing.event.ChangeEvent;

import trader.order.entry.FeaturePanel;

/** Hears the user's answer to the feature selector: a turned-on feature shows, otherwise the earlier tab returns. */
public class FeatureCallback {
    final HorizontalTabPane pane;
    final FeaturePanel panel;

    FeatureCallback(final HorizontalTabPane pane, final FeaturePanel panel) {
        this.pane = pane;
        this.panel = panel;
    }

    /** The component the selector shows over. */
    public java.awt.Component getComponent() {
        return pane;
    }

    public void featureSelected() {
        panel.setDisplayMode(ComponentElement.DisplayMode.SHOW);
        pane.setBackgroundAt(pane.indexOfComponent(panel.getParent()), null);
        pane.stateChanged(new ChangeEvent(pane));
    }

    public void cancelled() {
        if (HorizontalTabPane.selectedContentOf(pane) != null) pane.setSelectedComponent(HorizontalTabPane.selectedContentOf(pane));
    }
}
