package jattrib.attribs;

import jattrib.Attribute;

/** The attribute of a pegged order that holds its stock reference price. */
public class StockRefPrice extends Attribute {
	public static final StockRefPrice INSTANCE = new StockRefPrice();

	private StockRefPrice() {
		super("StockRefPrice");
	}
}
