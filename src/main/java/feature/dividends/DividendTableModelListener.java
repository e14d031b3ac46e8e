/*
 * Forwards every table model event to DividendTableModel.handleTableChanged, together with the
 * model this listener was built for.
 */
package feature.dividends;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class DividendTableModelListener implements TableModelListener {
	final DividendTableModel model;

	DividendTableModelListener(DividendTableModel tableModel) {
		model = tableModel;
	}

	public void tableChanged(TableModelEvent e) {
		DividendTableModel.handleTableChanged(model, e);
	}
}
