package trader.common.ui;

import java.awt.Rectangle;

/**
 * Moves the lead column of the selected row with the keyboard and keeps the bounds of the
 * selector over that cell (relative to the cell). Active from the first key move until cleared.
 */
class ColumnSelectionHelper {
    final ColumnNavigationTable table;
    private boolean active;
    private Rectangle selector;

    ColumnSelectionHelper(ColumnNavigationTable table) {
        this.table = table;
    }

    /** The next cell in the row; in cell mode the row's end wraps to the start of the next row. */
    boolean selectNext(boolean cellMode) {
        int row = Math.max(table.getSelectedRow(), 0), col = lead() + 1;
        if (col >= table.getColumnCount()) {
            if (!cellMode || row + 1 >= table.getRowCount()) return false;
            row++;
            col = 0;
        }
        return select(row, col);
    }

    /** The cell before; the row's start wraps to the end of the row before. */
    boolean selectPrevious() {
        int row = table.getSelectedRow(), col = lead() - 1;
        if (col < 0) {
            if (row <= 0) return false;
            row--;
            col = table.getColumnCount() - 1;
        }
        return select(row, col);
    }

    private int lead() {
        return table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
    }

    private boolean select(int row, int col) {
        if (row < 0 || row >= table.getRowCount()) return false;
        table.changeSelection(row, col, false, false);
        active = true;
        update();
        return true;
    }

    boolean isActive() {
        return active;
    }

    /** A cell is selected that the keys can press. */
    boolean isSelecting() {
        return table.getSelectedRow() >= 0 && lead() >= 0;
    }

    void clearSelection() {
        active = false;
        selector = null;
    }

    /** Takes the bounds of the selected cell again. */
    void update() {
        Rectangle cell = isSelecting() ? table.getCellRect(table.getSelectedRow(), lead(), false) : null;
        selector = cell == null ? null : new Rectangle(0, 0, cell.width, cell.height);
    }

    Rectangle getSelectorBounds() {
        return selector;
    }
}
