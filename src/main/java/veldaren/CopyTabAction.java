package veldaren;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

import trader.common.tag.TagKey;
import trader.tab.TabContext;

/** Copies the rows of the tab's table to the clipboard, one line a row, the cells separated by tabs. */
class CopyTabAction extends TabContextAction
{
	CopyTabAction(TagKey key, TabContext context)
	{
		super(key, context);
	}

	public
	void actionPerformed(ActionEvent e)
	{
		JTable table = (JTable) ComponentFinder.find(window(), JTable.class);
		if (table == null)
		{
			return;
		}
		StringBuffer text = new StringBuffer();
		for (int r = 0; r < table.getRowCount(); r++)
		{
			for (int c = 0; c < table.getColumnCount(); c++)
			{
				text.append(c > 0 ? "\t" : "").append(table.getValueAt(r, c));
			}
			text.append('\n');
		}
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
	}
}
