package jutils;

/** supplies a value that can be queried, but is not pushed. */
public interface ValueSupplier {
	/**
	 * Read on demand; listeners get the supplier, not the value.
	 */
	Object get();
}
