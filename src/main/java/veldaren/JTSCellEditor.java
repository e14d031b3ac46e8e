package veldaren;

import javax.swing.DefaultCellEditor;

/** A table cell editor on a number field. */
public class JTSCellEditor extends DefaultCellEditor {
	public JTSCellEditor(NumberTextField field) {
		super(field);
		setClickCountToStart(2);
	}
}
