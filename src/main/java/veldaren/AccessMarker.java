package veldaren;

/** Marks the package constructors of the helper classes. */
final
class AccessMarker
{
	private
	AccessMarker()
	{
	}
}
