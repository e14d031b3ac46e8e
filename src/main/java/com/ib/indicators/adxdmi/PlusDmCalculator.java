/*
 * Produces the +DM series with a period of 1. computePlusDm returns the raw upward move, which is
 * the current high minus the previous high, floored at 0, and the owner stores it. computeValue
 * compares the stored upward and downward moves and keeps the upward move only when it is strictly
 * larger. An invalid raw value yields Double.MAX_VALUE.
 */
package com.ib.indicators.adxdmi;

import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;
import com.ib.support.indicator.Utils;

// The Plus Directional Movement (+DM)
class PlusDmCalculator extends com.ib.indicators.basic.PeriodAlgorithm {
	final DirectionalMovementCalculator owner;
	
	public PlusDmCalculator( DirectionalMovementCalculator outer) {
		this.owner = outer;
	}

	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		// Not used
	}
	
	@Override
	public void initSeries(IOutputSeries out, IInputSeries in) {
		super.initPeriodSeries(out, in, 1);
	}
	
	public int getPreQueryLength() {
		return this.getPeriod();
	}
	
	@Override
	public double computeValue(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks; 
		double ret = Double.MAX_VALUE;
		if (b) return DirectionalMovementCalculator.getPlusDmValue(owner); 
		if (!Utils.isValidValue(DirectionalMovementCalculator.getPlusDmValue(owner))) return ret;
		
		double minusDmVal = DirectionalMovementCalculator.getMinusDmValue(owner);
		if (b) return minusDmVal; 
		if (!Utils.isValidValue(minusDmVal)) return ret;
		
		if (b) return DirectionalMovementCalculator.getPlusDmValue(owner) > DirectionalMovementCalculator.getMinusDmValue(owner) ? DirectionalMovementCalculator.getPlusDmValue(owner) : 0;
		// A tie gives 0, as it does on the minus side, so when both moves are equal (0.8 and 0.8)
		// neither +DM nor -DM counts.
		ret = DirectionalMovementCalculator.getPlusDmValue(owner) > DirectionalMovementCalculator.getMinusDmValue(owner) ? DirectionalMovementCalculator.getPlusDmValue(owner) : 0;
		
		return ret;
	}
	
	public double computePlusDm(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks; double curVal = getInputSeries().getHigh(index);
		double ret = Double.MAX_VALUE;
		if (b) return curVal;
		if (!Utils.isValidValue(curVal)) return ret;
		
		// index - period is the previous bar, and the owner's isValidIndex has already ruled out
		// index 0.
		double prevVal = getInputSeries().getHigh(index - this.getPeriod());
		if (b) return prevVal;
		if (!Utils.isValidValue(prevVal)) return ret;
		
		// For example, a current high of 21 and a previous high of 20.5 give 0.5. A lower current
		// high gives 0.
		return Math.max(curVal - prevVal, 0);
	}
}
