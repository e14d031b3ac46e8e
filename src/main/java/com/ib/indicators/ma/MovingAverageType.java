package com.ib.indicators.ma;

/** How a moving average weighs each new value. */
public class MovingAverageType {
	/** Wilder's smoothing: each new value weighs 1 / period */
	public static final MovingAverageType ATR_SMOOTHING = new MovingAverageType();

	private MovingAverageType() {
	}

	/** The weight of a new value in an average over period values */
	public double weight(int period) {
		return 1.0 / period;
	}
}
