package com.ib.support.indicator;

/** A value-axis range; AUTO_RANGE lets the axis fit the data. */
public class AxisRange {
	public static final AxisRange AUTO_RANGE = new AxisRange(Double.MAX_VALUE, Double.MAX_VALUE);

	private final double lower;
	private final double upper;

	public AxisRange(double lower, double upper) {
		this.lower = lower;
		this.upper = upper;
	}

	public double lowerBound() {
		return lower;
	}

	public double upperBound() {
		return upper;
	}
}
