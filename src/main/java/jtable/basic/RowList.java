package jtable.basic;

import java.util.ArrayList;

/** The rows of a table; addRow and insertAt return where the row went, -1 when it was refused. */
public class RowList extends ArrayList {
	public int addRow(Object row) {
		add(row);
		return size() - 1;
	}

	public int insertAt(int position, Object row) {
		add(position, row);
		return position;
	}
}
