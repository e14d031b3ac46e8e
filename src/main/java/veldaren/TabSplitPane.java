package veldaren;

import javax.swing.JSplitPane;

/** A split pane that belongs to a tab. */
public class TabSplitPane extends JSplitPane {
    /** A split pane of the owner's, split in that orientation. */
    public TabSplitPane(Object owner, int orientation) {
        super(orientation);
    }
}
