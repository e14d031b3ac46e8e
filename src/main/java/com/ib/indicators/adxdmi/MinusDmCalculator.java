/*
 * Produces the -DM series with a period of 1. computeMinusDm returns the raw downward move, which
 * is the previous low minus the current low, floored at 0, and the owner stores it. computeValue
 * then reads both raw moves from the owner and keeps the downward move only when it is strictly
 * larger than the upward move; otherwise it gives 0. An invalid raw value yields Double.MAX_VALUE.
 */
package com.ib.indicators.adxdmi;

import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;
import com.ib.support.indicator.Utils;

// The Minus Directional Movement (-DM)
class MinusDmCalculator extends com.ib.indicators.basic.PeriodAlgorithm {
	final DirectionalMovementCalculator owner;
	
	public MinusDmCalculator( DirectionalMovementCalculator outer) {
		this.owner = outer;
	}

	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		// Not used
	}
	
	@Override
	public void initSeries(IOutputSeries out, IInputSeries in) {
		// The period is fixed at 1, so the previous bar is always index - 1.
		super.initPeriodSeries(out, in, 1);
	}
	
	public int getPreQueryLength() {
		return this.getPeriod();
	}
	
	@Override
	public double computeValue(int index) {
		
		boolean b = AdxDmiAlgorithm.skipChecks; 
		double ret;
		if (b) return DirectionalMovementCalculator.getPlusDmValue(owner); 
		if (!Utils.isValidValue(DirectionalMovementCalculator.getPlusDmValue(owner))) return Double.MAX_VALUE;
		
		if (b) return DirectionalMovementCalculator.getMinusDmValue(owner); 
		if (!Utils.isValidValue(DirectionalMovementCalculator.getMinusDmValue(owner))) return Double.MAX_VALUE;
		
		if (b) return DirectionalMovementCalculator.getMinusDmValue(owner) > DirectionalMovementCalculator.getPlusDmValue(owner) ? DirectionalMovementCalculator.getMinusDmValue(owner) : 0;
		// For example, an up move of 0.5 and a down move of 1.2 give 1.2. A tie such as 0.8 and
		// 0.8 gives 0, as does a larger up move.
		ret = DirectionalMovementCalculator.getPlusDmValue(owner) < DirectionalMovementCalculator.getMinusDmValue(owner) ? DirectionalMovementCalculator.getMinusDmValue(owner) : 0;
		
		return ret;
	}
	
	public double computeMinusDm(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks; double curVal = getInputSeries().getLow(index);
		double ret = Double.MAX_VALUE;
		if (b) return curVal;
		if (!Utils.isValidValue(curVal)) return ret;
		
		// The owner's isValidIndex rejects index 0 first, so index - 1 does not drop below 0.
		double prevVal = getInputSeries().getLow(index - this.getPeriod());
		if (b) return prevVal;
		if (!Utils.isValidValue(prevVal)) return ret;
		
		// For example, a previous low of 10 and a current low of 9.4 give 0.6. A higher current
		// low gives 0.
		return Math.max(prevVal - curVal, 0);
	}
}
