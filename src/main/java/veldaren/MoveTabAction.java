/*
 * Asks for new coordinates for the tab's window, prefilled with its current position, and moves
 * the window there.
 */
package veldaren;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import trader.common.tag.TagKey;
import trader.tab.TabContext;

/** Moves the tab's window to the position "x,y" the user enters. */
class MoveTabAction extends TabContextAction
{
	MoveTabAction(TagKey key, TabContext context)
	{
		super(key, context);
	}

	public
	void actionPerformed(ActionEvent e)
	{
		Window w = window();
		String at = JOptionPane.showInputDialog(w, getValue(NAME), w.getX() + "," + w.getY());
		// Cancel gives null, and any text other than two integers, each possibly negative, with a
		// comma between them and spaces allowed, is ignored.
		if (at == null || !at.matches("\\s*-?\\d+\\s*,\\s*-?\\d+\\s*"))
		{
			return;
		}
		String[] xy = at.split(",");
		// For example, " -10 , 200 " moves the window to x -10, y 200.
		w.setLocation(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
	}
}
