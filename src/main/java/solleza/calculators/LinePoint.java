/*
 * A chart line's value at a time as a bid and an ask; Double.MAX_VALUE marks a side as missing.
 */
package solleza.calculators;

import solleza.data.PriceBar;

/** A bid and an ask at a time. */
public class LinePoint extends PriceBar {
	private final double bid;
	private final double ask;

	public LinePoint(long time, double bid, double ask) {
		super(time);
		this.bid = bid;
		this.ask = ask;
	}

	/**
	 * True only when both sides carry a value.
	 */
	public boolean isValid() {
		return bid != Double.MAX_VALUE && ask != Double.MAX_VALUE;
	}

	public double getBid() {
		return bid;
	}

	public double getAsk() {
		return ask;
	}
}
