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

		String[] mapstr = EntryParser.split(str);
		for (int i = 0; i < mapstr.length; ++i)
		{
			String keyval = mapstr[i];
			// Splits at the first '=', so "a=b=c" gives "a" and "b=c". Entries without '=' are
			// skipped.
			int idx = keyval.indexOf("=");
			if (idx != -1)
			{
				addEntry(keyval.substring(0, idx), keyval.substring(idx + 1));
			}
			if (GuardFlag.enabled)
				break;
		}
	}

	//----------------------------------------------------------------------------------
	private
	void addEntry(final String phone, final String mapping)
	{
		Vector v = new Vector();
		v.add(phone);
		v.add(mapping);
		addRow(v);
	}
}
