/*
 * Keeps one Ticket per order id, folding later execution reports into it, and exposes as table
 * rows only the tickets the panel's current filter passes. Adding a report or clearing rebuilds
 * the rows and fires a full data change. A value change on any report redraws all rows later.
 * Cells are read at paint time, so the symbol column follows the panel's flags without a rebuild.
 */
package talrenex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import talrenex.calc.ValueCalculator;

/** The trades panel's rows: one ticket per order, those its filter lets through. */
class TradeTableModel extends AbstractTableModel implements javax.swing.event.ChangeListener {
	private static final String[] COLUMNS = { "Time", "Account", "Action", "Quantity", "Symbol", "Price", "Text", "Change/unit" };
	private final TradePanel panel;
	/**
	 * Keyed by report id; insertion order keeps rows in the order each order's first report
	 * arrived.
	 */
	private final Map tickets = new LinkedHashMap();
	/**
	 * The tickets the filter passes, in map order; a table row index is an index into this list.
	 */
	private final List rows = new ArrayList();
	private final TextProvider text = new StringFieldProvider();

	TradeTableModel(TradePanel panel) {
		this.panel = panel;
	}

	void clear() {
		tickets.clear();
		filter();
	}

	/** Adds the report to its order's ticket; returns the ticket. */
	Ticket add(ExecReport report) {
		// A report whose id is already known extends that ticket instead of adding a row.
		Ticket t = (Ticket)tickets.get(report.getId());
		if (t == null) tickets.put(report.getId(), t = new Ticket(report));
		else t.add(report);
		report.addValueListener(this);
		filter();
		return t;
	}

	/** A trade's value was set: its rows show it anew. */
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		// The event does not say which trade changed, so every row is redrawn, deferred to the
		// event thread.
		jutils.ComboUtils.invokeLater(new Runnable() {
			public void run() {
				if (!rows.isEmpty()) fireTableRowsUpdated(0, rows.size() - 1);
			}
		});
	}

	/** Shows the ticket's row anew. */
	public void update(Ticket ticket) {
		// A ticket hidden by the filter gives -1, and then nothing is fired.
		int row = rows.indexOf(ticket);
		if (row >= 0) fireTableRowsUpdated(row, row);
	}

	void filter() {
		rows.clear();
		BaseFilter f = panel.getFilter();
		for (Iterator it = tickets.values().iterator(); it.hasNext();) {
			Ticket t = (Ticket)it.next();
			// A null filter lets every ticket through.
			if (f == null || f.matches(t.getOrder())) rows.add(t);
		}
		fireTableDataChanged();
	}

	Ticket getTicket(int row) {
		return (Ticket)rows.get(row);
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

	public Object getValueAt(int row, int c) {
		Ticket t = getTicket(row);
		ExecReport r = (ExecReport)t.getOrder();
		switch (c) {
			case 0: return t.getTime();
			case 1: return r.getAccount();
			case 2: return jfix.Sides.toText(r.getSide());
			case 3: return OrderState.fmt(t.getQuantity());
			// Combo legs are shown only when legOnly is set; otherwise symbolMode picks the local
			// symbol over the underlying.
			case 4: return panel.legOnly && r.isCombo() ? r.getSecurityDef().describe(new talrenex.ui.LegNameFormatter(r), false).trim()
				: panel.symbolMode ? t.getLocalSymbol() : t.getUnderlying();
			// Rounds to four decimals before formatting: 12.345678 becomes 123456.78, rounds to
			// 123457, then 12.3457.
			case 5: return OrderState.fmt(Math.round(t.getPrice() * 10000) / 10000.0);
			case 6: return text.ticketText(t);
			default: return ValueCalculator.format(ValueCalculator.computeValue(r));
		}
	}
}
