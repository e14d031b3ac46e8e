/*
 * Handles a click in the location tree: the panel toggles the clicked location and stores the
 * selection, and the hint is shown only when the tree has hint text for the current instrument's
 * location code.
 */
package scanner;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jutils.ComboUtils;

/** Toggles the clicked location, then stores the selection and refreshes the hint, buttons and title. */
class LocationSelectionListener implements TreeSelectionListener {
    final LocationTreePanel panel;

    LocationSelectionListener(LocationTreePanel panel) {
        this.panel = panel;
    }

    public void valueChanged(TreeSelectionEvent e) {
        // A cleared selection has no lead path, so nothing is toggled or refreshed.
        if (e.getNewLeadSelectionPath() == null) return;
        LocationTreePanel.selectLocation(panel, (DefaultMutableTreeNode)e.getNewLeadSelectionPath().getLastPathComponent());
        LocationTreePanel.updateLocationSelection(panel);
        LocationTreePanel.setShowHint(panel, ComboUtils.hasText(panel.getLocationTree().getHint(panel.getScannerContent().getInstrument().getLocationCode())));
        panel.getContext().updateButtons();
        panel.getContext().getTopPanel().updateTitle();
        panel.repaint();
    }
}
