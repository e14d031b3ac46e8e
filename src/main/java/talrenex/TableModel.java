/*
 * Backs an editable table with one trade row per report of a ticket. Each row is prefilled with
 * its fill's size and price and with the shared static sector, trader, contra and give-up values.
 * A static set holds the first exec id of each submitted ticket, so every model later built for
 * that ticket, and this one after markSubmitted, makes all of its cells read-only.
 */
package talrenex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * The trade rows of a ticket's modification, one per fill. New rows take the values last sent;
 * a ticket once sent stays marked submitted.
 */
class TableModel extends AbstractTableModel {
	/**
	 * These values are shared by all models and are read only in the constructor, to prefill new
	 * rows.
	 */
	static String lastSector = "", lastTrader = "", lastContraComp = "", lastContraTrader = "", lastGiveup = "";
	private static final Set SUBMITTED = new HashSet();
	private static final String[] COLUMNS = { "Size", "Price", "Sector", "Trader", "Contra company", "Contra trader", "Give-up", "Notes" };
	private final List rows = new ArrayList();
	private final Ticket ticket;
	boolean submitted;

	TableModel(jclient.TraderSession session, Ticket ticket) {
		this.ticket = ticket;
		// A ticket that was submitted through any earlier model opens already locked.
		submitted = SUBMITTED.contains(key(ticket));
		for (int i = 0; i < ticket.getReports().size(); i++) {
			ExecReport r = (ExecReport)ticket.getReports().get(i);
			TradeRow row = new TradeRow();
			row.size = OrderState.fmt(r.getQuantity());
			row.price = String.valueOf(r.getLastPrice());
			row.sector = lastSector;
			row.trader = lastTrader;
			row.contraComp = lastContraComp;
			row.contraTrader = lastContraTrader;
			row.giveup = lastGiveup;
			row.notes = "";
			rows.add(row);
		}
	}

	private static String key(Ticket t) {
		// Keys on the first report's exec id, so the ticket must hold at least one report.
		return ((ExecReport)t.getReports().get(0)).getExecId();
	}

	/** True when every row has size, price, sector, trader, contra company and contra trader. */
	boolean isComplete() {
		for (int i = 0; i < rows.size(); i++) {
			TradeRow r = getRow(i);
			// Give-up and notes are optional; any required field for which hasText fails makes the
			// table incomplete.
			String[] required = { r.size, r.price, r.sector, r.trader, r.contraComp, r.contraTrader };
			for (int j = 0; j < required.length; j++) {
				if (!jutils.ComboUtils.hasText(required[j])) return false;
			}
		}
		return true;
	}

	void markSubmitted() {
		submitted = true;
		SUBMITTED.add(key(ticket));
	}

	TradeRow getRow(int i) {
		return (TradeRow)rows.get(i);
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int c) {
		return COLUMNS[c];
	}

	public boolean isCellEditable(int row, int column) {
		return !submitted;
	}

	public Object getValueAt(int row, int c) {
		TradeRow r = getRow(row);
		String[] v = { r.size, r.price, r.sector, r.trader, r.contraComp, r.contraTrader, r.giveup, r.notes };
		// The array order matches COLUMNS, so column c maps to the same field here and in
		// setValueAt.
		return v[c];
	}

	public void setValueAt(Object value, int row, int c) {
		TradeRow r = getRow(row);
		// A null value is stored as an empty string, and any column above 6 writes the notes
		// field.
		String s = value == null ? "" : value.toString();
		switch (c) {
			case 0: r.size = s; break;
			case 1: r.price = s; break;
			case 2: r.sector = s; break;
			case 3: r.trader = s; break;
			case 4: r.contraComp = s; break;
			case 5: r.contraTrader = s; break;
			case 6: r.giveup = s; break;
			default: r.notes = s;
		}
		fireTableCellUpdated(row, c);
	}
}
