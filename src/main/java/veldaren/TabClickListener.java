package veldaren;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Hands a press on the action tab to the pane, which performs or offers its actions. */
class TabClickListener extends MouseAdapter
{
	final ActionTabPane pane;

	TabClickListener(ActionTabPane pane)
	{
		this.pane = pane;
	}

	@Override
	public
	void mousePressed(MouseEvent e)
	{
		if (pane.isSpecialTab(pane.indexAtLocation(e.getX(), e.getY())))
		{
			ActionTabPane.dispatchClick(pane, e);
		}
	}
}
