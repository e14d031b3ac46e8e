package jattrib.attribs;

import jattrib.Attribute;

/** The attribute of a pegged order that holds its upper stock price limit. */
public class StockRangeUpper extends Attribute {
	public static final StockRangeUpper INSTANCE = new StockRangeUpper();

	private StockRangeUpper() {
		super("StockRangeUpper");
	}
}
