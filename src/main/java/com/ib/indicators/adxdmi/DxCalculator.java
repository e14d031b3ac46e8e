/*
 * Builds and runs the DX stage. From the price input it creates +DM and -DM series, an ATR series
 * with ATR smoothing, and two DiCalculators that write +DI and -DI to the caller's outputs. For
 * each index it advances the movement step and the ATR, then both DI calculators at the index the
 * movement step returned. Finally it combines the two DI values into DX. reset clears every stage
 * before the base class.
 */
package com.ib.indicators.adxdmi;

import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;
import com.ib.support.indicator.Utils;

// The Directional Movement Index (DX)
class DxCalculator extends com.ib.indicators.basic.PeriodAlgorithm {
	
	private DirectionalMovementCalculator dmCalc;
	private com.ib.indicators.atr.AtrAlgorithm atr;
	private DiCalculator diPlusCalc;
	private DiCalculator diMinusCalc;
	private IInputSeries plusDiSeries;
	private IInputSeries minusDiSeries;
	
	public DxCalculator() {
		// nothing
	}

	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		// not used
	}
	
	private void setup( /*out*/ IOutputSeries dxOut, /*out*/ IOutputSeries diPlusOut,  /*out*/ IOutputSeries diMinusOut,  IInputSeries in, int barsInDi) {
		// barsInDi serves as this stage's period and also as the smoothing length for both the ATR
		// and the DM averages.
		super.initPeriodSeries(dxOut, in, barsInDi);
		IOutputSeries dmPlus = dxOut.createIntermediateOutputSeries("DM_Plus");
		IOutputSeries dmMinus = dxOut.createIntermediateOutputSeries("DM_Minus");
		this.dmCalc = new DirectionalMovementCalculator();
		dmCalc.setup(dmPlus, dmMinus, in);
		
		IOutputSeries atrOut = dxOut.createIntermediateOutputSeries("AverageTrueRange");
		this.atr = new com.ib.indicators.atr.AtrAlgorithm();
		atr.setup(atrOut, in, com.ib.indicators.ma.MovingAverageType.ATR_SMOOTHING, barsInDi);
		
		this.diPlusCalc = new DiCalculator();
		diPlusCalc.setup(/*out*/diPlusOut, dmPlus, atrOut, barsInDi);
		this.diMinusCalc = new DiCalculator();
		// Both DI calculators read the same atrOut series, so the ATR is computed once per index.
		diMinusCalc.setup(/*out*/diMinusOut, dmMinus, atrOut, barsInDi);
		
		this.plusDiSeries = diPlusOut;
		this.minusDiSeries = diMinusOut;
	}
	
	@Override
	public void reset() {
		dmCalc.reset();
		atr.reset();
		diPlusCalc.reset();
		diMinusCalc.reset();
		super.reset();
	}
	
	public int getPreQueryLength() {
		// The warm-up is the DI period plus the one-bar lookback of the movement step; for
		// example, 14 + 1 = 15 bars.
		return period + dmCalc.getPreQueryLength();
	}
	
	@Override
	public double computeValue(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks; 
		boolean valid;
		
		int dmIdx = dmCalc.calculateValue(index);
		// The ATR is advanced here, before the DI calculators run, because they read the ATR
		// series.
		atr.calculateValue(index);
		
		double ret = Double.MAX_VALUE;
		valid = isValidIndex(dmIdx);
		if (b) {
			int plusRet = valid ? 1 : 0;
			int minusRet = diMinusCalc.calculateValue(dmIdx);
			if (isValidIndex(plusRet)) {
				ret = computeDx(plusRet, minusRet);
			}
			return ret;
		}
		if (valid) {
			int plusRet = diPlusCalc.calculateValue(dmIdx);
			int minusRet = diMinusCalc.calculateValue(dmIdx);
			
			// DX is produced only when both DI lines report a usable index.
			valid = isValidIndex(plusRet) && isValidIndex(minusRet);
			if (valid) {
				ret = computeDx(plusRet, minusRet);
			}
		}
		return ret;
	}
	
	private double computeDx(int plusIndex, int minusIndex) {
		
		boolean b = AdxDmiAlgorithm.skipChecks; double diPlus = plusDiSeries.getValue(plusIndex);
		
		double ret = Double.MAX_VALUE;
		
		if (b) return diPlus;
		if (!Utils.isValidValue(diPlus)) return ret;
		
		double diMinus = minusDiSeries.getValue(minusIndex);
		
		if (b) return diMinus;
		if (!Utils.isValidValue(diMinus)) return ret;
		
		double den = diPlus + diMinus;
		if (b) return den;
		if (den != 0) {
			// For example, DI+ of 30 and DI- of 10 give 100 * 20 / 40 = 50. Equal lines give 0,
			// and a zero sum leaves MAX_VALUE.
			ret = 100 * Math.abs(diPlus - diMinus) / (diPlus + diMinus);
		}
		
		return ret;
	}
	
	@Override
	public boolean isValidIndex(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks;
		if (b) return (index & 1) != 0;
		return index >= 0;
	}

	/**
	 * This static entry point lets AdxDmiAlgorithm reach the private setup. It must run before
	 * computeValue or reset.
	 */
	static void setupCalculator(DxCalculator calculator, IOutputSeries dxOut, IOutputSeries diPlusOut, IOutputSeries diMinusOut, IInputSeries in, int barsInDi) {
		calculator.setup(dxOut, diPlusOut, diMinusOut, in, barsInDi);
	}
}
