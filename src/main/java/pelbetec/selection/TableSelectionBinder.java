/*
 * Groups tables so that they share one selection listener and one focus handler, and when a table
 * gains focus, every other table in the group has its selection cleared. Tables are kept in
 * insertion order, which decides the table that focusFirstTable uses.
 */
package pelbetec.selection;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

public class TableSelectionBinder {
	public TableSelectionBinder(ListSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	/**
	 * Package-visible so that TableIterator can copy it, and a table added twice appears twice.
	 */
	final ArrayList tables = new ArrayList();

	/**
	 * One handler instance serves all tables, so detachListeners can remove it by identity.
	 */
	private final FocusHandler focusListener = new FocusHandler();

	private final ListSelectionListener selectionListener;

	public void addTable(JTable table) {
		tables.add(table);
		attachListeners(table);
	}

	public void removeTable(JTable table) {
		this.detachListeners(table);
		tables.remove(table);
	}

	/**
	 * Iterates over a copy, so removing each table from the live list does not disturb the walk.
	 */
	public void detachAll() {
		for (TableIterator it = this.iterator(); it.hasNext();) {
			JTable table = it.next();
			this.detachListeners(table);
			tables.remove(table);
		}
	}

	public void focusFirstTable() {
		if (tables.size() > 0) {
			JTable table = (JTable) tables.get(0);
			Window window = SwingUtilities.getWindowAncestor(table);
			// With no window, or with no JTable owning its focus, only row 0 is selected and focus
			// is left where it is.
			if (window == null) {
				table.getSelectionModel().setSelectionInterval(0, 0);
			} else {
				Component c = window.getFocusOwner();
				if (c == null) {
					table.getSelectionModel().setSelectionInterval(0, 0);
				} else if (!(c instanceof JTable)) {
					table.getSelectionModel().setSelectionInterval(0, 0);
				} else {
					// Focus moves only when another JTable holds it, which fires the focus handler
					// and clears the other tables.
					if (c != table) {
						table.grabFocus();
					}
					table.getSelectionModel().setSelectionInterval(0, 0);
				}
			}
		}
	}

	private void attachListeners(JTable table) {
		table.addFocusListener(this.focusListener);
		table.getSelectionModel().addListSelectionListener(selectionListener);
	}

	private void detachListeners(JTable table) {
		table.removeFocusListener(this.focusListener);
		table.getSelectionModel().removeListSelectionListener(selectionListener);
	}

	/**
	 * Clears the selection of every <code>JTable</code> in this binder that
	 * does not own the focus
	 * 
	 */
	private void clearAllSelections() {
		for (TableIterator it = this.iterator(); it.hasNext();) {
			this.clearSelection(it.next());
		}
	}

	private void clearSelection(JTable table) {
		if (!table.isFocusOwner()) {
			table.clearSelection();
		}
	}

	/** Clears the other tables' selections when a table gains the focus */
	private class FocusHandler extends FocusAdapter {
		public void focusGained(FocusEvent e) {
			clearAllSelections();
		}
	}

	public TableIterator iterator() {
		return new TableIterator(this);
	}
}
