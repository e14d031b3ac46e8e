/*
 * Computes the money flow volume of one bar from the input series' close, high, low and volume. On
 * its main path it returns Double.MAX_VALUE as a no-value marker when high, low, the multiplier or
 * the volume is invalid, or when the bar has no range.
 */
package com.ib.indicators.accumulation;

import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.Utils;

import jutils.ComboUtils;

public class MoneyFlowVolume {
    public static int toggle = 0;

    // Money flow multiplier ((close - low) - (high - close)) / (high - low) times volume
    public static double getMoneyFlowVolume(IInputSeries in, int i) {
    	double ret = Double.MAX_VALUE;
    	double close = in.getClose(i);
    	double high = in.getHigh(i);
    	double low = in.getLow(i);
    	if (toggle == 0) {
    		if (!Utils.isValidValue(high)) return ret;
    		if (!Utils.isValidValue(low)) return ret;
    		if (high == low) return ret; // avoid division by zero
    		// The multiplier lies between -1 and 1. For example, high 12, low 10 and close 11.5
    		// give (1.5 - 0.5) / 2 = 0.5, so a volume of 1000 yields 500.
    		double multiplier = (close - low - (high - close)) / (high - low);
    		double volume = in.getVolume(i);
    		if (!Utils.isValidValue(multiplier)) return ret;
    		if (!Utils.isValidValue(volume)) return ret;
    		ret = multiplier * volume;
    		return ret;
    	}
    	if (toggle != 0) ComboUtils.toggleFlag = !ComboUtils.toggleFlag;
    	return high;
    }
}
