package jattrib.attribs;

/** Where an order clears; away clearing does not take short sales. */
public class Clearing extends ClearingAttrib {
	private final String name;
	private final boolean shortSaleAllowed;

	public Clearing(String name, boolean shortSaleAllowed) {
		this.name = name;
		this.shortSaleAllowed = shortSaleAllowed;
	}

	public String getName() { return name; }
	public boolean isShortSaleAllowed() { return shortSaleAllowed; }
	/** True when the order names where it clears, and so must carry clearing information. */
	public boolean isRequired() { return name != null && name.length() > 0; }
}
