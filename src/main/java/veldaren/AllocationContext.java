package veldaren;

import javax.swing.JSplitPane;

/** A split pane that belongs to a tab. */
public class AllocationContext extends JSplitPane {
    private final Object owner;

    public AllocationContext(Object owner, int orientation) {
        super(orientation);
        this.owner = owner;
    }
}
