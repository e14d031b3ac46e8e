package jfix;

/** A contract id on an exchange. */
public class ConidExchangePair {
	public final int conid;
	public final String exchange;

	/** The security type asked for with it; null for any. */
	public String secType;

	public ConidExchangePair(int conid, String exchange) {
		this.conid = conid;
		this.exchange = exchange;
	}

	/** The pair, asked for as a future. */
	public static ConidExchangePair forFuture(ConidExchangePair p) {
		return typed(p, "FUT");
	}

	/** The pair, asked for as a stock. */
	public static ConidExchangePair forStock(ConidExchangePair p) {
		return typed(p, "STK");
	}

	private static ConidExchangePair typed(ConidExchangePair p, String type) {
		ConidExchangePair t = new ConidExchangePair(p.conid, p.exchange);
		t.secType = type;
		return t;
	}
}
