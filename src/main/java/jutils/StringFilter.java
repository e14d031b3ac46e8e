package jutils;

/** Decides whether a string is accepted. */
public interface StringFilter {
	/**
	 * Shared instance that accepts every string, null and empty included.
	 */
	StringFilter DEFAULT = new AcceptAllFilter();

	boolean accepts( String val);
}
