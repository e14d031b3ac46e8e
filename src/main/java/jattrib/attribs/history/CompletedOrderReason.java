package jattrib.attribs.history;

import jattrib.Attribute;

/** Why the system cancelled the order. */
public class CompletedOrderReason extends Attribute {
	public CompletedOrderReason() {
		super("CompletedOrderReason");
	}
}
