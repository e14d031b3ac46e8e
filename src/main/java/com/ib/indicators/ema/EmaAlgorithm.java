package com.ib.indicators.ema;

import com.ib.indicators.basic.PeriodAlgorithm;
import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;
import com.ib.support.indicator.Utils;

/**
 * Exponential moving average of the input values: seeded with the simple average of the first
 * period valid values, then ema += 2 / (period + 1) * (value - ema).
 */
public class EmaAlgorithm extends PeriodAlgorithm {

	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		setup(outputs[0], inputs[0], settings.getInt("period"));
	}

	public void setup(IOutputSeries out, IInputSeries in, int period) {
		initPeriodSeries(out, in, period);
	}

	public double computeValue(int index) {
		double value = getInputSeries().getValue(index);
		if (!Utils.isValidValue(value)) return Double.MAX_VALUE;
		double prev = previousOutput(index);
		if (Utils.isValidValue(prev)) return prev + 2.0 / (period + 1) * (value - prev);
		if (index < period - 1) return Double.MAX_VALUE;
		double sum = 0;
		for (int i = index - period + 1; i <= index; i++) {
			double v = getInputSeries().getValue(i);
			if (!Utils.isValidValue(v)) return Double.MAX_VALUE;
			sum += v;
		}
		return sum / period;
	}

	/** Bars before the first value */
	public int getLookback() {
		return period - 1;
	}

	public int getPreQueryLength() {
		return period;
	}
}
