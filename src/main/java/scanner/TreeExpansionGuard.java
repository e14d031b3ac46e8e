package scanner;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.ExpandVetoException;
import javax.swing.event.TreeWillExpandListener;

/** Keeps the location tree expanded: collapsing is refused, expanding allowed. */
class TreeExpansionGuard implements TreeWillExpandListener {
    TreeExpansionGuard(Object unused) {
    }

    public void treeWillExpand(TreeExpansionEvent e) {
    }

    public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
        throw new ExpandVetoException(e);
    }
}
