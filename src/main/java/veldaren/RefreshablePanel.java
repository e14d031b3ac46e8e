/*
 * Lets a panel be asked to refresh what it shows.
 */
package veldaren;

interface RefreshablePanel
{
	void refresh();
}
