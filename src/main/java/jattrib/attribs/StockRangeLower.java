package jattrib.attribs;

import jattrib.Attribute;

/** The attribute of a pegged order that holds its lower stock price limit. */
public class StockRangeLower extends Attribute {
	public static final StockRangeLower INSTANCE = new StockRangeLower();

	private StockRangeLower() {
		super("StockRangeLower");
	}
}
