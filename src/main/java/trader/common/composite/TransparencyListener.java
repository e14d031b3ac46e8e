package trader.common.composite;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/** Makes the panel's children transparent whenever its hierarchy changes. */
class TransparencyListener implements HierarchyListener {
    final TabContentPanel panel;

    TransparencyListener(final TabContentPanel panel) {
        this.panel = panel;
    }

    public void hierarchyChanged(final HierarchyEvent e) {
        TabContentPanel.applyTransparency(panel);
    }
}
