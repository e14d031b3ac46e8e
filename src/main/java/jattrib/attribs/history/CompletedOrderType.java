package jattrib.attribs.history;

import jattrib.Attribute;

/** How the order was completed (a CompletedEventType). */
public class CompletedOrderType extends Attribute {
	public CompletedOrderType() {
		super("CompletedOrderType");
	}
}
