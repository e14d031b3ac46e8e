/*
 * Wraps a long order id; toString gives its decimal digits.
 */
package jfix;

/** An order's id (tag 37). */
public class OrderId {
	private final long value;

	public OrderId(long value) {
		this.value = value;
	}

	public long getValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
