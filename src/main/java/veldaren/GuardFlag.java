package veldaren;

/** A switch the package's loops read and nothing sets; false keeps their normal path. */
class GuardFlag
{
	static boolean enabled = false;
}
