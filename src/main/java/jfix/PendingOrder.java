package jfix;

import elrelin.Contract;

/** The instrument an order is being entered for, to be looked up. */
public class PendingOrder {
	public String symbol;
	private LegAction secType;
	private String exchange;
	private String bidPrice;
	private String askPrice;
	private String expiry;
	private float strike;
	private int right;

	public void setSymbol(String symbol) { this.symbol = symbol; }
	public void setSecType(LegAction secType) { this.secType = secType; }
	public void setExchange(String exchange) { this.exchange = exchange; }
	public void setBidPrice(String bidPrice) { this.bidPrice = bidPrice; }
	public void setAskPrice(String askPrice) { this.askPrice = askPrice; }
	public void setExpiry(String expiry) { this.expiry = expiry; }
	public void setStrike(float strike) { this.strike = strike; }
	public void setRight(int right) { this.right = right; }

	/** True when the other asks for the same instrument. */
	public boolean matches(PendingOrder o) {
		return o != null && eq(symbol, o.symbol) && secType == o.secType && eq(exchange, o.exchange)
			&& eq(expiry, o.expiry) && strike == o.strike && right == o.right;
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** The request as a contract; the type, expiry, strike and right only where they apply. */
	public Contract toContract() {
		Contract c = new Contract();
		c.symbol = symbol;
		c.exchange = exchange;
		c.secType = secType == null ? null : secType.toString();
		if (secType == LegAction.FUTURE || secType == LegAction.OPTION) c.expiry = expiry;
		if (secType == LegAction.OPTION) {
			c.strike = strike;
			c.right = right == 0 ? 'P' : 'C';
		}
		return c;
	}
}
