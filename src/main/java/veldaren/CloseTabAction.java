package veldaren;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import trader.common.tag.TagKey;
import trader.tab.TabContext;

/** Closes the tab's window as its close button does. */
class CloseTabAction extends TabContextAction
{
	CloseTabAction(TagKey key, TabContext context)
	{
		super(key, context);
	}

	public
	void actionPerformed(ActionEvent e)
	{
		window().dispatchEvent(new WindowEvent(window(), WindowEvent.WINDOW_CLOSING));
	}
}
