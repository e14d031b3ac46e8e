/*
 * Keeps a DividendTable's columns in step with its DividendTableModel: when the model reports a
 * header-row (structure) change, a fresh column model built by the model is installed on the view.
 */
package feature.dividends;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class ColumnModelSyncListener implements TableModelListener {
	final DividendTable view;

	final DividendTableModel model;

	ColumnModelSyncListener(DividendTable table, DividendTableModel tableModel) {
		view = table;
		model = tableModel;
	}

	public void tableChanged(TableModelEvent e) {
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
			view.setColumnModel(model.createColumnModel());
		}
	}
}
