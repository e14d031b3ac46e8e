package jattrib.attribs.history;

import jattrib.Attribute;

/** When the order was completed (a jutils.TimeStamp). */
public class CompletedOrderTime extends Attribute {
	public CompletedOrderTime() {
		super("CompletedOrderTime");
	}
}
