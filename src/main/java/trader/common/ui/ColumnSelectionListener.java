/*
 * Forwards only non-adjusting column selection events to fireColumnSelectionChanged, so a mouse
 * drag notifies at its end, not at each step.
 */
package trader.common.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Tells the table when its column selection has settled. */
class ColumnSelectionListener implements ListSelectionListener {
    final ColumnNavigationTable table;

    ColumnSelectionListener(ColumnNavigationTable table) {
        this.table = table;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) ColumnNavigationTable.fireColumnSelectionChanged(table);
    }
}
