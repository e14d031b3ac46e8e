package jclient;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** A table that can bring a cell into view. */
public class CustomTable extends JTable {
    public CustomTable(TableModel model) {
        super(model);
    }

    /** Selects the row and scrolls the cell into view. */
    public void scrollToCell(int row, int column) {
        getSelectionModel().setSelectionInterval(row, row);
        scrollRectToVisible(getCellRect(row, Math.max(column, 0), true));
    }
}
