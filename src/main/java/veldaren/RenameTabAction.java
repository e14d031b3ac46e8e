/*
 * Asks for a new window title in a dialog labelled with the action's name and prefilled with the
 * current title.
 */
package veldaren;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import trader.common.tag.TagKey;
import trader.tab.TabContext;

/** Gives the tab's window the title the user enters. */
class RenameTabAction extends TabContextAction
{
	RenameTabAction(TagKey key, TabContext context)
	{
		super(key, context);
	}

	public
	void actionPerformed(ActionEvent e)
	{
		// The context's window must be a Frame, or the cast fails.
		Frame frame = (Frame) window();
		String name = JOptionPane.showInputDialog(frame, getValue(NAME), frame.getTitle());
		// Cancel gives null and blank input is ignored. For example, "  Main " becomes "Main".
		if (name != null && name.trim().length() > 0)
		{
			frame.setTitle(name.trim());
		}
	}
}
