/*
 * Holds a quote at a time; any field equal to Double.MAX_VALUE is missing.
 */
package solleza.data;

/** A bid/ask bar: bid, ask, bid size and ask size at a time. */
public class OhlcBar extends PriceBar {
	private final double bid;
	private final double ask;
	private final double bidSize;
	private final double askSize;

	/**
	 * The arguments come in the order bid, ask, bidSize, askSize, not the open, high, low, close
	 * order of a chart bar.
	 */
	public OhlcBar(long time, double bid, double ask, double bidSize, double askSize) {
		super(time);
		this.bid = bid;
		this.ask = ask;
		this.bidSize = bidSize;
		this.askSize = askSize;
	}

	/**
	 * A bar counts as valid only when all four fields are present; one missing size makes it
	 * invalid.
	 */
	public boolean isValid() {
		return bid != Double.MAX_VALUE && ask != Double.MAX_VALUE && bidSize != Double.MAX_VALUE && askSize != Double.MAX_VALUE;
	}

	public double getBid() {
		return bid;
	}

	public double getAsk() {
		return ask;
	}

	public double getBidSize() {
		return bidSize;
	}

	public double getAskSize() {
		return askSize;
	}
}
