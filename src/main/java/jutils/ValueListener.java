package jutils;

/** Receives values pushed into it from a source. */
public interface ValueListener {
	/**
	 * Receives the supplier, not the value; call get() to read it.
	 */
	void onValue( ValueSupplier val);

	void onEvent( Object sender, String event);
}
