package trader.order;

import jclient.SecurityQuote;

/** Converts order figures into the units the market data shows. */
public class OrderPrices {
	/** Stock books show sizes in round lots of 100 shares; other books in contracts. */
	public static int toDisplaySize(int size, SecurityQuote quote) {
		boolean stock = quote != null && "STK".equals(quote.getContract().secType);
		return stock ? (size + 99) / 100 : size;
	}
}
