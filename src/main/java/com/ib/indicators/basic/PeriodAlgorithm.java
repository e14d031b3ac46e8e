/*
 * Adds a bar count to BaseAlgorithm; initPeriodSeries binds the output and input series and stores
 * the period, which subclasses read directly.
 */
package com.ib.indicators.basic;

import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;

/** An algorithm over a number of bars. */
public abstract class PeriodAlgorithm extends BaseAlgorithm {
	protected int period;

	public void initPeriodSeries(IOutputSeries out, IInputSeries in, int period) {
		super.initSeries(out, in);
		this.period = period;
	}

	public int getPeriod() {
		return period;
	}
}
