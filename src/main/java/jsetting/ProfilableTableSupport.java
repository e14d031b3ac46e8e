package jsetting;

import java.util.Properties;

import javax.swing.JTable;

import jclient.TraderSession;

/**
 * Keeps a table's column order in the session's configuration store, under
 * "table.<id>.columns" as the model indexes in view order; only the orderable columns are moved back.
 */
public class ProfilableTableSupport {
	private final JTable table;
	private final String tableId;
	private final int[] orderable;

	public ProfilableTableSupport(JTable table, IContentProvider provider, String tableId, int[] orderable) {
		this.table = table;
		this.tableId = tableId;
		this.orderable = orderable;
	}

	private Properties store() {
		return TraderSession.getInstance().getConfigurationStore();
	}

	public void saveProfile() {
		StringBuffer order = new StringBuffer();
		for (int i = 0; i < table.getColumnCount(); i++) order.append(i > 0 ? "," : "").append(table.convertColumnIndexToModel(i));
		store().setProperty("table." + tableId + ".columns", order.toString());
	}

	/** Puts the orderable columns, in their saved order, into the places orderable columns hold now. */
	public void restoreProfile() {
		String order = store().getProperty("table." + tableId + ".columns");
		if (order == null) return;
		java.util.List saved = new java.util.ArrayList();
		String[] columns = order.split(",");
		for (int i = 0; i < columns.length; i++) if (isOrderable(Integer.parseInt(columns[i]))) saved.add(Integer.valueOf(columns[i]));
		for (int view = 0; view < table.getColumnCount() && !saved.isEmpty(); view++) {
			if (!isOrderable(table.convertColumnIndexToModel(view))) continue;
			int from = table.convertColumnIndexToView(((Integer)saved.remove(0)).intValue());
			if (from >= 0 && from != view) table.moveColumn(from, view);
		}
	}

	private boolean isOrderable(int model) {
		for (int i = 0; i < orderable.length; i++) if (orderable[i] == model) return true;
		return false;
	}

	public int[] getOrderableColumns() { return orderable; }

	public String getTableId() { return tableId; }
}
