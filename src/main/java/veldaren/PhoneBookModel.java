/*
 * Two-column table model of locations and phone numbers parsed from one string. EntryParser splits
 * it into entries, each entry is split at its first '=', and entries without '=' are skipped.
 */
package veldaren;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import jfix.EntryParser;

class PhoneBookModel extends DefaultTableModel
{
	PhoneBookModel(final String str)
	{
		addColumn("Location");
		addColumn("Phone Number");

		String[] entries = EntryParser.split(str);
		for (int i = 0; i < entries.length; ++i)
		{
			String entry = entries[i];
			int idx = entry.indexOf("=");
			if (idx != -1)
			{
				// For example, "Office=12=34" gives location "Office" and number "12=34".
				addEntry(entry.substring(0, idx), entry.substring(idx + 1));
			}
		}
	}

	//----------------------------------------------------------------------------------
	private
	void addEntry(final String location, final String number)
	{
		Vector v = new Vector();
		v.add(location);
		v.add(number);
		addRow(v);
	}
}
