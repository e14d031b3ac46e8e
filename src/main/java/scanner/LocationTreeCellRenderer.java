/*
 * Every row of the tree is drawn with one shared check box, set up afresh for each row, so no
 * state carries from one row to the next.
 */
package scanner;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/** Shows each location as a check box: ticked when selected, greyed when the scan type hides it. */
class LocationTreeCellRenderer implements TreeCellRenderer {
    private final JCheckBox box = new JCheckBox();

    LocationTreeCellRenderer(Object unused) {
        box.setOpaque(false);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focus) {
        // A node whose user object is not a Location shows unticked but enabled, labelled by the
        // object's string form.
        Object o = ((DefaultMutableTreeNode)value).getUserObject();
        Location loc = o instanceof Location ? (Location)o : null;
        box.setText(String.valueOf(o));
        box.setSelected(loc != null && loc.isSelected());
        box.setEnabled(loc == null || loc.isEnabled());
        return box;
    }
}
