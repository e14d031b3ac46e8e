/*
 * Tab policy that permits every move and every selection, whatever the index.
 */
package veldaren;

class AllowAllPolicy implements TabPolicy
{
	@Override
	public boolean allowsMove(final int from)
	{
		return true;
	}

	@Override
	public boolean allowsSelect(final int toSelect)
	{
		return true;
	}
}
