package jcomb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import jcomb.proxy.SelectionHandler;

/**
 * One link of a chain of filters: a combo box of the values of one field. Choosing a value narrows
 * the selection and fills the next unit with the values left; a single value shows as a label.
 */
public class FilterUnit implements ActionListener {
	/** Values are offered in a combo box. */
	public static final int DEFAULT_TYPE = 0;

	final String field;
	final JLabel singleLabel;
	final JComboBox combo;
	final SelectionHandler handler;
	final FilterManager manager;
	final FilterHost host;
	private FilterUnit next;
	private boolean filling;

	public FilterUnit(String field, JLabel singleLabel, JComboBox combo, int type, FilterUnit previous, boolean editable, boolean first,
			boolean hasPrevious, boolean hasNext, SelectionHandler handler, FilterManager manager, FilterHost host) {
		this.field = field;
		this.singleLabel = singleLabel;
		this.combo = combo;
		this.handler = handler;
		this.manager = manager;
		this.host = host;
		combo.setEditable(editable);
		combo.addActionListener(this);
	}

	public void setNext(FilterUnit next) {
		this.next = next;
	}

	/** Offers the values with none chosen, and empties the units after this one. */
	public void setValues(List values) {
		filling = true;
		combo.removeAllItems();
		for (int i = 0; i < values.size(); i++) combo.addItem(values.get(i));
		combo.setSelectedIndex(-1);
		filling = false;
		boolean single = values.size() == 1;
		singleLabel.setText(single ? String.valueOf(values.get(0)) : "");
		singleLabel.setVisible(single);
		combo.setVisible(!single);
		combo.setEnabled(!values.isEmpty());
		if (next != null) next.setValues(java.util.Collections.EMPTY_LIST);
		if (single) combo.setSelectedIndex(0);
	}

	public void actionPerformed(ActionEvent e) {
		if (filling) return;
		Object value = combo.getSelectedItem();
		if (next != null) next.clearChoice();
		boolean any = host.filterValues(field, "=", value == null ? null : value.toString(), null, null, this);
		if (next != null) {
			next.setValues(value != null && any ? manager.valuesFor(next.field) : java.util.Collections.EMPTY_LIST);
		}
		handler.onSelected(field, value);
		// the units after a choice that leaves them no values (a stock's expiry and strike) hear of it too
		for (FilterUnit u = next; u != null && value != null && any && u.combo.getItemCount() == 0; u = u.next) u.handler.onSelected(u.field, value);
	}

	/** Drops this unit's choice and those of the units after it. */
	private void clearChoice() {
		host.filterValues(field, "=", null, null, null, this);
		if (next != null) next.clearChoice();
	}
}
