package talrenex;

import javax.swing.JTable;

/** The table of a ticket's trade rows. */
class OrderTable extends JTable {
	OrderTable(TableModel model) {
		super(model);
	}

	void configureColumns() {
		for (int i = 0; i < getColumnCount(); i++) getColumnModel().getColumn(i).setPreferredWidth(i < 2 ? 60 : 95);
	}

	/** Commits the cell being edited. */
	void stopEditing() {
		if (isEditing()) getCellEditor().stopCellEditing();
	}
}
