/*
 * A name fixed at construction paired with a value that can be changed and starts as null.
 */
package jattrib;

/** A named value attached to an order. */
public class Attribute {
	private final String name;
	private Object value;

	public Attribute(String name) {
		this.name = name;
	}

	public String getName() { return name; }

	public Object getValue() { return value; }

	public void setValue(Object value) { this.value = value; }

	/**
	 * Prints e.g. "Delta=null" until a value is set.
	 */
	public String toString() {
		return name + "=" + value;
	}
}
