package jtable.layout;

/** How a table lays out its rows; constants compared with ==. */
public class LayoutMode {
    /** Group rows head their members, which are indented below them. */
    public static final LayoutMode TREE = new LayoutMode();
}
