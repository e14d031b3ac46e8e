package veldaren;

import java.awt.Window;

import javax.swing.AbstractAction;

import trader.common.tag.TagKey;
import trader.tab.TabContext;

/** An action on the tab of a context, named by its key. */
abstract
class TabContextAction extends AbstractAction
{
	final TabContext context;

	TabContextAction(TagKey key, TabContext context)
	{
		super(key.getText());
		this.context = context;
	}

	Window window()
	{
		return context.getWindow();
	}
}
