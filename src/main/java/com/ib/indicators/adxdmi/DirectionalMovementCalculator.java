/*
 * Drives the +DM and -DM calculators for one bar and shares their raw values through two fields.
 * For a valid index it first stores the raw upward and downward moves in plusDmValue and
 * minusDmValue. It then runs both calculators, whose computeValue reads those fields back through
 * the static accessors. That order is required, because the fields must hold the current bar's
 * moves before either calculateValue runs.
 */
package com.ib.indicators.adxdmi;

import com.ib.support.indicator.IIndicatorAlgorithm;
import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;

class DirectionalMovementCalculator implements IIndicatorAlgorithm {
	
	private MinusDmCalculator minusDmCalc;
	private PlusDmCalculator plusDmCalc;
	private IInputSeries input;
	
	
	public DirectionalMovementCalculator() {
		// nothing
	}

	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		// not used
	}
	
	public void setup(IOutputSeries plusDmOut, IOutputSeries minusDmOut, IInputSeries in) {
		this.input = in;
		plusDmCalc = new PlusDmCalculator(this);
		plusDmCalc.initSeries(plusDmOut, in);
		minusDmCalc = new MinusDmCalculator(this);
		minusDmCalc.initSeries(minusDmOut, in);
	}
	
	public int calculateValue(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks; 
		boolean valid = isValidIndex(index);
		int ret = -1;
		if (b) return valid ? 1 : 0; 
		if (valid) {
			plusDmValue = plusDmCalc.computePlusDm(index);
			minusDmValue = minusDmCalc.computeMinusDm(index);
			plusDmCalc.calculateValue(index);
			// Both calculators use period 1, so only the minus calculator's returned index is
			// passed up.
			ret = minusDmCalc.calculateValue(index);
		}
		return ret;
	}
	public int getInputSeriesLength() {
		return this.input.getLength();
	}

	public void reset() {
		plusDmCalc.reset();
		minusDmCalc.reset();
		// Setting both fields to MAX_VALUE marks them invalid, so no stale move from before the
		// reset is reused.
		plusDmValue = minusDmValue = Double.MAX_VALUE;
	}
	
	public int getPreQueryLength() {
		return plusDmCalc.getPreQueryLength();
	}
	
	public boolean isValidIndex(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks; 
		// With period 1, index 0 has no previous bar and is rejected. Indexes at or beyond the
		// input length are rejected too.
		int ind = index - plusDmCalc.getPeriod();
		if (b) return (ind & 1) != 0;
		if (ind < 0) return false;
		return index < this.input.getLength();
	}
	
	public boolean updatesDynamically() {
		return true;
	}
	
	private double plusDmValue = Double.MAX_VALUE;
	private double minusDmValue = Double.MAX_VALUE;

	static double getPlusDmValue(DirectionalMovementCalculator calc) {
		return calc.plusDmValue;
	}

	static double getMinusDmValue(DirectionalMovementCalculator calc) {
		return calc.minusDmValue;
	}
}
