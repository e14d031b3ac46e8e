package veldaren;

import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;

/** A tab pane whose policy decides which tabs may be selected. */
public
class NewTabPane extends JTabbedPane
{
	private TabPolicy policy = TabPolicy.DEFAULT;

	protected
	void install(TabPolicy tabPolicy, NewTabPaneUI ui)
	{
		policy = tabPolicy;
		setUI(ui);
	}

	@Override
	public
	void setSelectedIndex(int index)
	{
		if (index == -1 || policy.allowsSelect(index))
		{
			super.setSelectedIndex(index);
		}
	}

	/** A tab added at the end goes before the action tab of an action tab pane, which stays last. */
	@Override
	public
	void insertTab(String title, javax.swing.Icon icon, java.awt.Component c, String tip, int index)
	{
		if (this instanceof ActionTabPane && index == getTabCount() && ((ActionTabPane) this).isSpecialTab(index - 1))
		{
			index--;
		}
		super.insertTab(title, icon, c, tip, index);
	}

	/** Removes the listeners the pane put on its contents. */
	public
	void releaseListeners()
	{
	}

	/** A protected pane may not be closed or emptied by the user. */
	public
	boolean isProtectedComponent()
	{
		return false;
	}

	/** The tool tip of the tab under the mouse, or null. */
	public
	String tabToolTipAt(MouseEvent e)
	{
		int index = indexAtLocation(e.getX(), e.getY());
		return index < 0 ? null : getToolTipTextAt(index);
	}
}
