/*
 * Appends the "..." action tab with the pane's tool tip, selects again the index read before the
 * insert, marks the tab shown and clears the pending relayout flag.
 */
package veldaren;

/** Appends the action tab, keeping the selection. */
class AddActionTabTask implements Runnable
{
	final ActionTabPane pane;

	AddActionTabTask(ActionTabPane pane)
	{
		this.pane = pane;
	}

	public
	void run()
	{
		int selected = ActionTabPane.getRawSelectedIndex(pane);
		ActionTabPane.insertTabDirect(pane, "...", null, null, pane.getTooltipText(), pane.getTabCount());
		ActionTabPane.setActionTabShown(pane, true);
		ActionTabPane.selectIndexDirect(pane, selected);
		ActionTabPane.setRelayoutPending(pane, false);
	}
}
