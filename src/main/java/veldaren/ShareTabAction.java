package veldaren;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import feature.selector.SelectorType;
import trader.action.TabAction;
import trader.common.tag.TagKey;

/** Shares the layout with others; in a menu it closes the group of the saving actions. */
class ShareTabAction extends TabAction
{
	ShareTabAction(Runnable r, Action action, TagKey text, SelectorType selector, Icon icon)
	{
		super(r, action, text, selector, icon);
	}

	@Override
	public
	void configureMenu(JPopupMenu menu)
	{
		Component[] items = menu.getComponents();
		for (int i = 0; i < items.length - 1; i++)
		{
			if (items[i] instanceof JMenuItem && ((JMenuItem) items[i]).getAction() == getAction())
			{
				menu.insert(new JPopupMenu.Separator(), i + 1);
				return;
			}
		}
	}
}
