/*
 * Walks a copy of the binder's table list, so the binder may change during a walk, and remove
 * drops tables from the copy only.
 */
package pelbetec.selection;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTable;

public class TableIterator {
	public TableIterator(TableSelectionBinder owner) {
		this.owner = owner;
		iterator = ((ArrayList) owner.tables.clone()).iterator();
	}

	final TableSelectionBinder owner;
	
	Iterator iterator;

	public boolean hasNext() {
		return iterator.hasNext();
	}

	public JTable next() {
		return (JTable) iterator.next();
	}

	public void remove() {
		iterator.remove();
	}
}
