/*
 * Declares what a toolbar container offers to chart actions: adding components, tagged buttons,
 * entries and separators, counting components, and updating or removing entries. It also has an
 * active state and a selector. ToolBarSeparator.addToToolbar uses getComponentCount and
 * addSeparator.
 */
package chart.settings;

import feature.selector.Selector;

import java.awt.Component;
import java.awt.Container;

import jtoolbar.ToolbarButton;

import trader.common.tag.TagKey;

public interface ToolbarHost {
    public void attach( ToolbarEntry entry, Container container);
    public Component add( Component component);
	public void addTagged( TagKey tag, ToolbarButton button);
	public int getComponentCount();
	public void addSeparator();
    public void addEntry( ToolbarButton button);
	public void removeEntry( ToolbarButton button);
	public void updateEntry( ToolbarButton button);
	public ToolbarButton getEntry();
	public void setActive( boolean flag);
    public boolean isActive();
	public Selector getSelector();
}
