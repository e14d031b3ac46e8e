/*
 * When the pane's last tab is the special tab, clears the shown and over-last-tab flags and then
 * drops that tab. The pending-relayout flag is cleared either way.
 */
package veldaren;

/** Removes the action tab once no action is left. */
class RemoveActionTabTask implements Runnable
{
	final ActionTabPane pane;

	RemoveActionTabTask(ActionTabPane pane)
	{
		this.pane = pane;
	}

	public
	void run()
	{
		int last = pane.getTabCount() - 1;
		if (pane.isSpecialTab(last))
		{
			ActionTabPane.setActionTabShown(pane, false);
			ActionTabPane.setOverLastTab(pane, false);
			ActionTabPane.removeTabDirect(pane, last);
		}
		ActionTabPane.setRelayoutPending(pane, false);
	}
}
