package veldaren;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/** The look of an action tab pane: its action tab never shows as selected. */
class NewTabPaneUI extends BasicTabbedPaneUI
{
	final ActionTabPane pane;

	final TabPolicy policy;

	NewTabPaneUI(ActionTabPane pane, TabPolicy policy)
	{
		this.pane = pane;
		this.policy = policy;
	}

	@Override
	protected
	void paintTabBackground(Graphics g, int placement, int index, int x, int y, int w, int h,
			boolean selected)
	{
		super.paintTabBackground(g, placement, index, x, y, w, h, selected && !pane.isSpecialTab(index));
	}
}
