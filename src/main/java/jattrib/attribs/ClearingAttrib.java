package jattrib.attribs;

/** The clearing attribute of an order; NONE clears at the broker itself. */
public class ClearingAttrib {
	public static final ClearingAttrib NONE = new Clearing("NONE", true);
}
