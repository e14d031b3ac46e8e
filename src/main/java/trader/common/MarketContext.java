package trader.common;

import jclient.SecurityQuote;

/** The instrument a ticket or window trades. */
public class MarketContext {
	private final SecurityQuote quote;

	public MarketContext(SecurityQuote quote) {
		this.quote = quote;
	}

	public SecurityQuote getQuote() {
		return quote;
	}
}
