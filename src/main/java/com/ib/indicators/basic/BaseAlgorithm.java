package com.ib.indicators.basic;

import com.ib.support.indicator.IIndicatorAlgorithm;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;

/** An algorithm that writes one output value per input bar, at the bar's time. */
public abstract class BaseAlgorithm implements IIndicatorAlgorithm {
	private IOutputSeries output;
	private IInputSeries input;

	public void initSeries(IOutputSeries out, IInputSeries in) {
		this.output = out;
		this.input = in;
	}

	public abstract double computeValue(int index);

	/** Computes the value of the bar and stores it; @return the output index, -1 for an invalid bar */
	public int calculateValue(int index) {
		if (!isValidIndex(index)) return -1;
		double value = computeValue(index);
		return output.setValue(input.getTime(index), value);
	}

	public boolean isValidIndex(int index) {
		return index >= 0 && index < input.getLength();
	}

	public void reset() {
		output.clearAllValues();
	}

	public int getInputSeriesLength() {
		return input.getLength();
	}

	/** Each new or changed bar is computed as it comes */
	public boolean updatesDynamically() {
		return true;
	}

	public IInputSeries getInputSeries() {
		return input;
	}

	/** The output value of the bar before the one at index, or Double.MAX_VALUE */
	protected double previousOutput(int index) {
		int n = output.getLength();
		if (n > 0 && output.getTime(n - 1) >= input.getTime(index)) n--;
		return n > 0 ? output.getValue(n - 1) : Double.MAX_VALUE;
	}
}
