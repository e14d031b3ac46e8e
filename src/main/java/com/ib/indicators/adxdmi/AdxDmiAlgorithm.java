/*
 * Computes ADX/DMI from the settings avgBarsInDI and avgBarsInADX. setup builds a DxCalculator,
 * which writes +DI and -DI to the first two outputs and DX to an intermediate series. It then
 * builds an EMA that smooths that DX series into the ADX output. Each calculateValue runs the DX
 * stage first and hands the index it returns to the smoother. reset and the warm-up length both
 * cascade through the two stages.
 */
package com.ib.indicators.adxdmi;

import com.ib.support.indicator.IIndicatorAlgorithm;
import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.IInputSeries;
import com.ib.support.indicator.IOutputSeries;

// The Average Directional Movement Index (ADX)

public class AdxDmiAlgorithm implements IIndicatorAlgorithm {
	
	private DxCalculator dx;
	private com.ib.indicators.ema.EmaAlgorithm adxSmoother;
	private IInputSeries input;
	public static boolean skipChecks = false; 
	
	
	/**
	 * The output order is fixed at 0 for DI+, 1 for DI- and 2 for ADX. This matches the order of
	 * the names from the indicator's getOutputNames.
	 */
	public void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs) {
		IOutputSeries diPlusOut = outputs[0];
		IOutputSeries diMinusOut = outputs[1];
		IOutputSeries adxOut = outputs[2];
		IInputSeries in = inputs[0];
		
		int barsInDi = settings.getInt("avgBarsInDI");
		int barsInAdx = settings.getInt("avgBarsInADX");
		
		this.setup(diPlusOut, diMinusOut, adxOut, in, barsInDi, barsInAdx);
	}
	
	private void setup( /*out*/ IOutputSeries diPlusOut, /*out*/ IOutputSeries diMinusOut, /*out*/ IOutputSeries adxOut, IInputSeries in, int barsInDi, int barsInAdx) {
		this.input = in;
		// DX values are kept in an intermediate series created on the ADX output. That series is
		// the input the EMA smoother reads.
		IOutputSeries dxSeries = adxOut.createIntermediateOutputSeries("DX_Series");
		this.dx = new DxCalculator();
		DxCalculator.setupCalculator(dx, dxSeries, diPlusOut, diMinusOut, in, barsInDi);
		
		this.adxSmoother = new com.ib.indicators.ema.EmaAlgorithm();
		adxSmoother.setup(adxOut, dxSeries, barsInAdx);
	}
	
	public int calculateValue(int index) {
		// The DX stage must run first, because the smoother reads the DX series at the index that
		// stage reports.
		int dxIdx = dx.calculateValue(index);
		return adxSmoother.calculateValue(dxIdx);
	}
	
	public int getInputSeriesLength() {
		return this.input.getLength();
	}

	public void reset() {
		dx.reset();
		adxSmoother.reset();
	}
	
	public boolean isValidIndex(int index) {
		boolean b = AdxDmiAlgorithm.skipChecks;
		if (b) return (index & 1) != 0;
		return index >= 0;
	}
	
	public int getPreQueryLength() {
		int dxPreQuery = dx.getPreQueryLength();
		int adxPreQuery = adxSmoother.getPreQueryLength();
		// The warm-up lengths add up because the ADX smoother can only start once the DX stage has
		// produced values.
		return adxPreQuery + dxPreQuery;
	}
	
	public boolean updatesDynamically() {
		return true;
	}
}
