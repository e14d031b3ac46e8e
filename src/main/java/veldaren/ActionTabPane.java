/*
 * Tab pane that adds or drops a trailing action tab, depending on whether the overridable left-
 * and right-click action lists hold anything. Clicks run a single action directly or open a popup
 * of several. doLayout compares actionTabShown with hasAnyAction and queues an add or remove task
 * on the Swing event queue, at most once until relayoutPending is cleared. While actionTabShown is
 * true the last tab is special: the selection overrides refuse it, getSelectedIndex hides it and
 * its background is derived. The package-level static helpers let tasks and listeners set the
 * private flags and reach the superclass's select, insert and remove methods without these
 * overrides.
 */
package veldaren;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import feature.selector.MenuSelection;
import jclient.ClientApp;
import jutils.ColorUtils;
import jutils.ComboUtils;
import trader.action.TabAction;
import trader.common.tag.TagKeys;

/**
 * Tab pane that can show an extra tab offering the left- and right-click
 * actions of the pane
 */
abstract
public class ActionTabPane extends NewTabPane
{
	/**
	 * Selection value meaning no tab; the selection overrides also report the action tab as this
	 * value.
	 */
	private static final int
	NO_INDEX = -1;

	/**
	 * True while the last tab is treated as the action tab; isSpecialTab depends on it.
	 */
	private boolean actionTabShown = false;

	/**
	 * One selector shared by every popup built in buildPopupMenu; resetSelector resets it.
	 */
	private final MenuSelection menuSelector =
			new MenuSelection();

	/**
	 * Set by updateHover when the pointer is over the action tab.
	 */
	private boolean overLastTab = false;

	/**
	 * Guards doLayout so that only one add or remove task is queued until something clears it
	 * through setRelayoutPending.
	 */
	private boolean relayoutPending = false;

	/**
	 * Index of the hovered regular tab, or NO_INDEX when the pointer is over the action tab or the
	 * hovered tab was removed.
	 */
	private int hoverIndex = -1;

	/**
	 * Return the list of mouseclick-actions which may be invoked by clicking on
	 * the tab using right mouse button
	 *
	 * If the list doesn't contain any actions, it may be null or empty
	 */
	protected
	List getRightClickActions()
	{
		return null;
	}

	/**
	 * Return the list of mouseclick-actions which may be invoked by clicking on
	 * the tab using the left mouse-button
	 *
	 * If the list doesn't contain any actions, it may be null or empty
	 */
	protected
	List getLeftClickActions()
	{
		return null;
	}

	public
	boolean isOverLastTab()
	{
		return overLastTab;
	}

	public
	boolean isActionTabShown()
	{
		return actionTabShown;
	}

	public
	ActionTabPane()
	{
		// Uses TabPolicy.DEFAULT.
		this(TabPolicy.DEFAULT);
	}

	public
	ActionTabPane(final TabPolicy policy)
	{
		super();

		// Both listeners receive this pane and are registered before install sets up the UI for
		// the given policy.
		addMouseMotionListener(new TabHoverListener(this));
		addMouseListener(new TabClickListener(this));

		install(policy,
				new NewTabPaneUI(this, policy));
	}

	//----------------------------------------------------------------------------------
	/**
	 * Recalculates whether or not a extra-tab for actions neeeds to be displayed
	 */
	@Override
	public
	void doLayout()
	{
		// While a task is pending the state is left alone, so repeated layouts queue nothing more;
		// super.doLayout runs in every case. With the tab shown and both lists empty, removal is
		// queued; with the tab hidden and any action present, addition is queued.
		if (!relayoutPending)
		{
			if (actionTabShown)
			{
				/* the extra tab is shown, but no action is left */
				if (!hasAnyAction())
				{
					relayoutPending = true;
					SwingUtilities.invokeLater(new RemoveActionTabTask(this));
				}
			}
			else if (hasAnyAction())
			{
				relayoutPending = true;
				SwingUtilities.invokeLater(new AddActionTabTask(this));
			}
		}
		super.doLayout();
	}

	//----------------------------------------------------------------------------------
	private
	boolean hasAnyAction()
	{
		// A non-empty right list decides the result at once; otherwise the result is whether the
		// left list is non-null and non-empty, so null and empty lists both count as no action.
		boolean any = false;

		List actions = getRightClickActions();

		if (actions != null)
		{
			if (!getRightClickActions().isEmpty())
			{
				return true;
			}
		}

		actions = getLeftClickActions();
		if (actions != null)
		{
			any = (!getLeftClickActions().isEmpty());
		}

		return any;
	}

	//----------------------------------------------------------------------------------
	public
	void resetSelector()
	{
		menuSelector.reset();
	}

	//----------------------------------------------------------------------------------
	/**
	 * Handles a click inside the tab: the action list of the pressed mouse
	 * button is used; a single action is performed directly, several actions
	 * are offered in a popup-menu
	 */
	private
	void handleClick(MouseEvent e)
	{
		List actions = null;

		// Only the left and right buttons pick a list; any other button leaves it null and the
		// click is ignored.
		if (SwingUtilities.isLeftMouseButton(e))
		{
			actions = getLeftClickActions();
		}
		else if (SwingUtilities.isRightMouseButton(e))
		{
			actions = getRightClickActions();
		}

		if (actions == null)
		{
			return;
		}

		// Two or more actions open a popup at the click point, exactly one is performed directly
		// with the event, and an empty list does nothing.
		if (actions.size() > 1)
		{
			buildPopupMenu(actions).show(e.getComponent(),
					e.getX(), e.getY());
			return;
		}

		if (actions.size() == 1)
		{
			TabAction action = (TabAction) actions.get(0);
			action.perform(e);
		}
	}

	//----------------------------------------------------------------------------------
	private
	JPopupMenu buildPopupMenu(List actions)
	{
		JPopupMenu popupMenu = new JPopupMenu();
		// Each item takes its text, icon and enabled state from the TabAction rather than from the
		// wrapped action.
		for (Iterator i = actions.iterator(); i.hasNext();)
		{
			TabAction action = (TabAction) i.next();
			JMenuItem item = popupMenu.add(action.getAction());

			item.setText(action.getText());
			item.setIcon(action.getIcon());
			item.setEnabled(action.isEnabled());
		}

		// configureMenu runs in a second pass, so every call sees the menu with all items already
		// added.
		for (Iterator i = actions.iterator(); i.hasNext();)
		{
			TabAction action = (TabAction) i.next();
			action.configureMenu(popupMenu);
		}

		// The popup is attached to the application's menu support together with this pane's shared
		// selector.
		ClientApp.getInstance().getWindows().getMenuSupport().
				attach(popupMenu, menuSelector);

		return popupMenu;
	}

	//----------------------------------------------------------------------------------
	@Override
	public
	void setSelectedComponent(Component c)
	{
		// A request for the action tab selects the tab before it: with four tabs including the
		// action tab, index 2 is selected. If the action tab is the only tab, the selection is
		// cleared with -1.
		int index = indexOfComponent(c);
		boolean special = isSpecialTab(index);

		if (!special)
		{
			super.setSelectedIndex(index);
			return;
		}

		if (getTabCount() > 1)
		{
			super.setSelectedIndex(getTabCount() - 2);
			return;
		}
		super.setSelectedIndex(-1);
	}

	//----------------------------------------------------------------------------------
	@Override
	public
	void setSelectedIndex(int i)
	{
		/* selecting non-existent tab or special-tab => no selection */
		if (i == NO_INDEX
				|| ((!isSpecialTab(i)) && (i < getTabCount())))
		{
			// With three tabs and the action tab shown, index 2 is dropped, as is any index of 3
			// or more; -1 passes and clears the selection.
			super.setSelectedIndex(i);
		}
	}

	//----------------------------------------------------------------------------------
	@Override
	public
	int getSelectedIndex()
	{
		// Reports NO_INDEX when the underlying selection is on the action tab, so callers never
		// see its index.
		int selected = super.getSelectedIndex();
		if (isSpecialTab(selected))
		{
			selected = NO_INDEX;
		}
		return selected;
	}

	//----------------------------------------------------------------------------------
	@Override
	public
	Color getBackgroundAt(int index)
	{
		// The action tab's colour comes from getLastTabBackground; other tabs keep their own.
		if (isSpecialTab(index))
		{
			return getLastTabBackground();
		}
		else
		{
			return super.getBackgroundAt(index);
		}
	}

	//----------------------------------------------------------------------------------
	@Override
	public
	void removeAll()
	{
		// Flags are cleared before the tabs go, since afterwards no action tab exists and nothing
		// is hovered.
		actionTabShown = false;
		overLastTab = false;
		hoverIndex = NO_INDEX;
		super.removeAll();
	}

	//----------------------------------------------------------------------------------
	@Override
	public
	void removeTabAt(int index)
	{
		// Clears the hover index when the hovered tab is the one being removed.
		if (hoverIndex == index)
		{
			hoverIndex = NO_INDEX;
		}
		super.removeTabAt(index);
	}

	//----------------------------------------------------------------------------------
	/**
	 * Generates a informative tooltip string
	 */
	public
	String getTooltipText()
	{
		// Builds the tip from the left-click list. One enabled action gives its trimmed text
		// without a trailing "...", plus the right-click hint after a line break when right
		// actions exist. For example, "Save tab..." with right actions becomes "Save tab<br>"
		// followed by the hint. Zero or several left actions give the right-click hint if any
		// right actions exist, otherwise the general click hint.
		String tip = null;
		List left = getLeftClickActions();

		if (left != null)
		{
			if (left.size() == 1)
			{
				TabAction action = (TabAction) left.get(0);
				if (action.isEnabled())
				{
					tip = action.getText().trim();
					boolean ellipsis = tip.endsWith("...");
					if (ellipsis)
					{
						tip = tip.substring(0,
								tip.length() - 3);
					}
					List right = getRightClickActions();
					int rightSize = right == null ? 0 : right.size();
					if (rightSize > 0)
					{
						tip += ("<br>" + TagKeys.RIGHT_CLICK_HINT.getText());
					}
				}
			}
			else
			{
				List right = getRightClickActions();
				int rightSize = right == null ? 0 : right.size();
				if (rightSize > 0)
				{
					tip = TagKeys.RIGHT_CLICK_HINT.getText();
				}
				else
				{
					tip = TagKeys.CLICK_HINT.getText();
				}
			}
		}

		// A null left list or a single disabled action leaves tip null, which falls back to the
		// no-action hint; the result goes through toHtml.
		if (ComboUtils.isEmpty(tip))
		{
			tip = TagKeys.NO_ACTION_HINT.getText();
		}
		return ComboUtils.toHtml(tip);
	}

	private
	boolean isLeftActionEnabled()
	{
		// Reads only the first left action; a null list gives false.
		List leftClickActions = getLeftClickActions();
		if (leftClickActions == null)
			return false;
		return ((TabAction) leftClickActions.get(0)).isEnabled();
	}

	//----------------------------------------------------------------------------------
	private
	Color getLastTabBackground()
	{
		// Based on the last tab's own background: a colour similar to black becomes dark gray, and
		// any other colour is scaled by 0.94.
		Color color = super.getBackgroundAt(getTabCount() - 1);

		if (ColorUtils.isSimilar(color, Color.BLACK))
		{
			color = Color.DARK_GRAY;
		}
		else
		{
			color = ColorUtils.scale(color, 0.94f);
		}

		return color;
	}

	//----------------------------------------------------------------------------------
	public
	boolean isSpecialTab(int index)
	{
		// True only when the action tab is shown and index is the last one.
		return actionTabShown && index == getTabCount() - 1;
	}

	//----------------------------------------------------------------------------------
	public
	void updateHover(final int x, final int y)
	{
		// indexAtLocation gives -1 when no tab is under the point; in that case overLastTab is
		// false and -1 is stored.
		int index = indexAtLocation(x, y);
		overLastTab = isSpecialTab(index);

		hoverIndex = overLastTab ? NO_INDEX
				: index;
	}

	//----------------------------------------------------------------------------------
	// helpers used by the listener and task classes of this pane
	//----------------------------------------------------------------------------------
	static boolean setActionTabShown(ActionTabPane pane, boolean shown)
	{
		// Each setter below stores the value on the given pane and returns it unchanged.
		pane.actionTabShown = shown;
		return shown;
	}

	static boolean setOverLastTab(ActionTabPane pane, boolean over)
	{
		pane.overLastTab = over;
		return over;
	}

	static int getRawSelectedIndex(ActionTabPane pane)
	{
		// Returns the raw superclass selection, which, unlike getSelectedIndex, can be the action
		// tab's index; getPlainSelectedIndex returns the same.
		return pane.superGetSelectedIndex();
	}

	static void removeTabDirect(ActionTabPane pane, int index)
	{
		// Removes through the superclass, skipping the hover bookkeeping of removeTabAt.
		pane.superRemoveTabAt(index);
	}

	static void selectIndexDirect(ActionTabPane pane, int index)
	{
		// Selects through the superclass without the action-tab check; selectIndexUnchecked does
		// the same.
		pane.superSetSelectedIndex(index);
	}

	static boolean setRelayoutPending(ActionTabPane pane, boolean pending)
	{
		pane.relayoutPending = pending;
		return pending;
	}

	static int getPlainSelectedIndex(ActionTabPane pane)
	{
		return pane.superGetSelectedIndex();
	}

	static void insertTabDirect(ActionTabPane pane, String title, Icon icon, Component component,
			String tip, int index)
	{
		// Inserts through the superclass's insertTab.
		pane.superInsertTab(title, icon, component, tip, index);
	}

	static void selectIndexUnchecked(ActionTabPane pane, int index)
	{
		pane.superSetSelectedIndex(index);
	}

	static int setHoverIndex(ActionTabPane pane, int index)
	{
		pane.hoverIndex = index;
		return index;
	}

	static boolean getOverLastTab(ActionTabPane pane)
	{
		return pane.overLastTab;
	}

	static void dispatchClick(ActionTabPane pane, MouseEvent e)
	{
		// Hands the event to handleClick.
		pane.handleClick(e);
	}

	private
	void superSetSelectedIndex(int index)
	{
		// Static methods cannot call super, so the static helpers route through these private
		// instance wrappers.
		super.setSelectedIndex(index);
	}

	private
	void superRemoveTabAt(int index)
	{
		super.removeTabAt(index);
	}

	private
	int superGetSelectedIndex()
	{
		return super.getSelectedIndex();
	}

	private
	void superInsertTab(String title, Icon icon, Component component, String tip, int index)
	{
		super.insertTab(title, icon, component, tip, index);
	}
}
