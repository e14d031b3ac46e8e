package veldaren;

import javax.swing.Action;
import javax.swing.Icon;

import feature.selector.SelectorType;
import trader.action.TabAction;
import trader.common.tag.TagKey;

/** Saves the layout under a name the user chooses. */
class SaveAsTabAction extends TabAction
{
	SaveAsTabAction(Runnable r, Action action, TagKey text, SelectorType selector, Icon icon)
	{
		super(r, action, text, selector, icon);
	}
}
