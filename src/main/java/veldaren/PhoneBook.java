package veldaren;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The phone book: a table of locations and their numbers ("Location=Number;..."), and a box of
 * the locations that selects a location's row; a location without a number cannot be chosen.
 */
public
class PhoneBook extends JPanel implements ActionListener
{
	final JTable table;

	final SelectableComboBox locations;

	public
	PhoneBook(String entries)
	{
		super(new BorderLayout());
		PhoneBookModel model = new PhoneBookModel(entries);
		table = new JTable(model);
		Object[] names = new Object[model.getRowCount()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = model.getValueAt(i, 0);
		}
		locations = new SelectableComboBox(names);
		for (int i = 0; i < names.length; i++)
		{
			locations.setSelectable(names[i], String.valueOf(model.getValueAt(i, 1)).trim().length() > 0);
		}
		locations.addActionListener(this);
		add(locations, BorderLayout.NORTH);
		add(new JScrollPane(table));
	}

	public
	void actionPerformed(ActionEvent e)
	{
		int i = locations.getSelectedIndex();
		if (i >= 0)
		{
			table.setRowSelectionInterval(i, i);
		}
	}
}
