package veldaren;

/** Which tabs of a pane may be moved and selected. */
public
interface TabPolicy
{
	TabPolicy DEFAULT = new AllowAllPolicy();

	boolean allowsMove(int from);

	boolean allowsSelect(int toSelect);
}
