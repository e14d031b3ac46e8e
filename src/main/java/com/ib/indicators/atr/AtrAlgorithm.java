/*
 * Computes Average True Range bar by bar: trueRange reads high, low and the previous close, and
 * computeValue seeds with a plain average of period true ranges, then smooths each later bar
 * against the previous output.
 */
package com.ib.indicators.atr;

import com.ib.indicators.basic.PeriodAlgorithm;
import com.ib.indicators.ma.MovingAverageType;
import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;
import com.ib.support.indicator.Utils;

/**
 * Average True Range. The true range of a bar is the largest of high - low, |high - previous
 * close| and |low - previous close|, so the first bar has none; it is averaged over period bars.
 */
public class AtrAlgorithm extends PeriodAlgorithm {
	private MovingAverageType type;

	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		setup(outputs[0], inputs[0], MovingAverageType.ATR_SMOOTHING, settings.getInt("period"));
	}

	public void setup(IOutputSeries out, IInputSeries in, MovingAverageType type, int period) {
		initPeriodSeries(out, in, period);
		this.type = type;
	}

	/**
	 * Index 0 has no previous close, so it has no true range and valid indexes start at 1.
	 */
	public boolean isValidIndex(int index) {
		return index >= 1 && index < getInputSeries().getLength();
	}

	public double computeValue(int index) {
		double tr = trueRange(index);
		if (!Utils.isValidValue(tr)) return Double.MAX_VALUE;
		double prev = previousOutput(index);
		// With ATR_SMOOTHING the weight is 1/period, e.g. period 14, prev 2.0, tr 3.4 gives 2.0 +
		// 1.4 / 14 = 2.1.
		if (Utils.isValidValue(prev)) return prev + type.weight(period) * (tr - prev);
		// The seed averages true ranges at index-period+1..index, and each needs index 1 or more,
		// so the first seed comes at index == period.
		if (index < period) return Double.MAX_VALUE;
		double sum = 0;
		for (int i = index - period + 1; i <= index; i++) {
			double v = trueRange(i);
			if (!Utils.isValidValue(v)) return Double.MAX_VALUE;
			sum += v;
		}
		return sum / period;
	}

	private double trueRange(int i) {
		IInputSeries in = getInputSeries();
		double high = in.getHigh(i);
		double low = in.getLow(i);
		double prevClose = in.getClose(i - 1);
		if (!Utils.isValidValue(high) || !Utils.isValidValue(low) || !Utils.isValidValue(prevClose)) return Double.MAX_VALUE;
		return Math.max(high - low, Math.max(Math.abs(high - prevClose), Math.abs(low - prevClose)));
	}

	/**
	 * Period true ranges need period + 1 bars, since each one reads the close of the bar before.
	 */
	public int getPreQueryLength() {
		return period + 1;
	}
}
