/*
 * Runnable that calls refresh on the panel it was given.
 */
package veldaren;

class RunnableDelegate implements Runnable
{
	final RefreshablePanel target;

	RunnableDelegate(final RefreshablePanel panel)
	{
		target = panel;
	}

	public
	void run()
	{
		target.refresh();
	}
}
