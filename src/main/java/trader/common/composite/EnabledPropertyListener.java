/*
 * Keeps the pane's tab with this label turned on or off as the listened property's new value says.
 */
package trader.common.composite;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Turns a content's tab on and off with the content. */
class EnabledPropertyListener implements PropertyChangeListener {
    final HorizontalTabPane pane;
    final String label;
    private boolean enabled;

    EnabledPropertyListener(final HorizontalTabPane pane, final String label, final boolean enabled) {
        this.pane = pane;
        this.label = label;
        this.enabled = enabled;
    }

    public void propertyChange(final PropertyChangeEvent event) {
        final boolean now = Boolean.TRUE.equals(event.getNewValue());
        final int index = pane.indexOfTab(label);
        // Any new value but Boolean TRUE counts as off; an unchanged state or a missing label
        // changes nothing.
        if (now == enabled || index < 0) return;
        enabled = now;
        pane.setEnabledAt(index, now);
    }
}
