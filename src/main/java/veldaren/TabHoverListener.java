package veldaren;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Tells the pane which tab the mouse is over. */
class TabHoverListener extends MouseMotionAdapter
{
	final ActionTabPane pane;

	TabHoverListener(ActionTabPane pane)
	{
		this.pane = pane;
	}

	@Override
	public
	void mouseMoved(MouseEvent e)
	{
		pane.updateHover(e.getX(), e.getY());
	}
}
