package jcolumn;

import ji18n.Language;

/**
 * A fixed set of columns: the header ids it offers and the positions, in that list, of the
 * columns a new layout shows.
 */
public class ColumnSet {
    private final String name;
    private final int[] columns;
    private final int[] headerIds;

    public ColumnSet(String name, int[] columns, int[] headerIds) {
        this.name = name;
        this.columns = columns;
        this.headerIds = headerIds;
    }

    /** A layout of the shown columns, keyed by their header texts. */
    public Layout createLayout() {
        String[] keys = new String[columns.length];
        for (int i = 0; i < keys.length; i++) keys[i] = getHeader(getHeaderId(i));
        Layout layout = new Layout(name, keys);
        layout.columnSet = this;
        return layout;
    }

    /** The header id of a shown column. */
    public int getHeaderId(int column) {
        return headerIds[columns[column]];
    }

    /** The position of the shown column with that header id; -1 when it is not shown. */
    public int indexOfId(int headerId) {
        for (int i = 0; i < columns.length; i++) {
            if (getHeaderId(i) == headerId) return i;
        }
        return -1;
    }

    /** The header text for an id: the language text of "Column_<id>". */
    public String getHeader(int headerId) {
        return Language.translate("Column_" + headerId);
    }
}
