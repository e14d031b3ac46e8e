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

	public void tableChanged(TableModelEvent tablemodelevent) {
		// A first row of -1 is TableModelEvent.HEADER_ROW, which signals a structure change. The
		// column model is rebuilt.
		if (tablemodelevent.getFirstRow() == -1) {
			view.setColumnModel(model.createColumnModel());
		}
	}
}
