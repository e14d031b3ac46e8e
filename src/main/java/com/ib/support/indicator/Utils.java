package com.ib.support.indicator;

/** Helpers of the indicator API. */
public class Utils {
	/** @return false for the Double.MAX_VALUE marker and for NaN or infinite values */
	public static boolean isValidValue(double value) {
		return value != Double.MAX_VALUE && !Double.isNaN(value) && !Double.isInfinite(value);
	}
}
