package jbook;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import jclient.RowItem;
import jcolumn.Layout;
import jtable.layout.TableStyle;
import jtable.row.MouseHandler;

/**
 * The table model of a book: rows of price levels under a layout's columns. The value of every cell is
 * its row; the row draws itself per column. Rows take their background from rowColors.
 */
public class BookModel extends AbstractTableModel implements MouseHandler {
    /** Background colours that rows cycle through, e.g. one per price level. */
    protected final Color[] rowColors = { new Color(225, 240, 255), new Color(205, 225, 250), new Color(235, 235, 235), new Color(215, 245, 215) };

    private final Layout layout;
    private final TableStyle style;
    private final boolean editable;
    private final boolean popups;
    private final Rows rows = new Rows();

    public BookModel(Layout layout, TableStyle style, boolean editable, boolean popups) {
        this.layout = layout;
        this.style = style;
        this.editable = editable;
        this.popups = popups;
    }

    public TableStyle getStyle() {
        return style;
    }

    public int getRowCount() {
        return rows.items.size();
    }

    public int getColumnCount() {
        return layout.getColumnCount();
    }

    public String getColumnName(int column) {
        return layout.getItem(column).getName();
    }

    public Object getValueAt(int row, int column) {
        return getRowAt(row);
    }

    public boolean isCellEditable(int row, int column) {
        return editable;
    }

    public RowItem getRowAt(int row) {
        return (RowItem) rows.items.get(row);
    }

    /** The column object; the row index is for models whose columns differ by row. */
    public Object getColumn(int column, int row) {
        return layout.getItem(column);
    }

    /** The rows in display order; remove() drops a row. */
    public Iterator getRows() {
        return rows.items.iterator();
    }

    public Rows getModel() {
        return rows;
    }

    public void addRow(RowItem row) {
        rows.items.add(row);
    }

    /** Puts all rows in the comparator's order. */
    public void addRowsSorted(Comparator comparator) {
        Collections.sort(rows.items, comparator);
    }

    public void removeAllRows() {
        rows.items.clear();
    }

    /** The first row the matcher picks, or null. */
    public RowItem findRow(RowMatcher matcher) {
        for (int i = 0; i < rows.items.size(); i++) {
            if (matcher.matches((RowItem) rows.items.get(i))) return (RowItem) rows.items.get(i);
        }
        return null;
    }

    public int indexOf(RowItem row) {
        return rows.items.indexOf(row);
    }

    /** A right click shows the row's popup menu where the model has one. */
    public void rowClicked(RowItem row, MouseEvent e) {
        if (popups && e.isPopupTrigger()) showPopup(e.getComponent(), e.getX(), e.getY(), true);
    }

    /** Shows the popup menu at the point; false when there is none. */
    protected boolean showPopup(Component component, int x, int y, boolean flag) {
        return false;
    }

    /** Drops the rows; the model is not used again. */
    public void dispose() {
        rows.items.clear();
    }

    /** The rows of a model. */
    public static class Rows {
        final List items = new ArrayList();

        public Collection getItems() {
            return items;
        }
    }
}
