package feature.dividends;

import javax.swing.JTable;

/** The table of a schedule's payment rows; its columns follow the model's. */
class DividendTable extends JTable {
	DividendTable(DividendTableModel model) {
		super(model, model.createColumnModel());
		setAutoCreateColumnsFromModel(false);
		model.addTableModelListener(new ColumnModelSyncListener(this, model));
	}
}
