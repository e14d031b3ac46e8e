/*
 * Backs a Swing table with a list of rows that may hold contract entries or preset parameters; the
 * column layout gives the column count and names, and getValueAt asks each row for a cell by
 * column name. A counter of nested updates marks the model busy, and layout observers hear of each
 * new layout.
 */
package scanner;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import jcolumn.Layout;

/** A table of scan rows under a column layout, with a title and a busy state while it is updated. */
public abstract class ScanTableModel extends AbstractTableModel implements ScanState {
    /**
     * getEntries and findEntry look only at the ContractEntry rows in this list.
     */
    protected final List rows = new ArrayList();
    private Layout layout;
    private String title;
    private int displayMode;
    private int updates;
    private final java.util.Observable layoutEvents = new LayoutEvents();

    protected ScanTableModel(Layout layout) {
        this.layout = layout;
    }

    public Layout getLayout() { return layout; }

    public void setLayout(Layout layout) {
        this.layout = layout;
        // The table is told of the new columns before the layout observers are.
        fireTableStructureChanged();
        layoutEvents.notifyObservers(layout);
    }

    public void addLayoutObserver(java.util.Observer o) {
        layoutEvents.addObserver(o);
    }

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setDisplayMode(int mode) { displayMode = mode; }

    /** A scan starts by itself once its parameters arrive unless the display mode is a snapshot (0). */
    public boolean isAutoStart() { return displayMode != 0; }

    public ScanState getState() { return this; }

    public void clearRows() {
        rows.clear();
        fireTableDataChanged();
    }

    public boolean isBusy() { return updates > 0; }
    public void beginUpdate() { updates++; }
    /**
     * The count never drops below zero, so an extra endUpdate cannot make a later beginUpdate
     * leave the model idle.
     */
    public void endUpdate() { if (updates > 0) updates--; }

    public void refresh() {
        fireTableDataChanged();
    }

    public int getRowCount() { return rows.size(); }
    public int getColumnCount() { return layout.getColumnCount(); }
    public String getColumnName(int c) { return layout.getColumn(c); }

    public List getEntries() {
        List list = new ArrayList();
        for (int i = 0; i < rows.size(); i++) if (rows.get(i) instanceof ContractEntry) list.add(rows.get(i));
        return list;
    }

    public void removeEntry(ContractEntry e) {
        rows.remove(e);
    }

    public ContractEntry findEntry(Contract k) {
        List list = getEntries();
        for (int i = 0; i < list.size(); i++) {
            ContractEntry e = (ContractEntry)list.get(i);
            // A row matches on both conid and exchange, so one contract on two exchanges keeps two
            // rows.
            if (ContractUtils.getConId(e) == k.getConId() && jutils.ComboUtils.equalStrings(ContractUtils.getExchange(e), k.getExchange())) return e;
        }
        return null;
    }

    public Object getValueAt(int r, int c) {
        Object row = rows.get(r);
        if (row instanceof ContractEntry) return ((ContractEntry)row).getColumnValue(getColumnName(c));
        // Parameter rows get their rank from their position; the third row shows 3.
        if ("Rank".equals(getColumnName(c))) return new Integer(r + 1);
        return ((ParameterNames)row).getColumnValue(getColumnName(c));
    }
}
