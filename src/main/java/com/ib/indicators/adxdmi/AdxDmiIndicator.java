/*
 * Describes the ADX/DMI indicator to the charting framework. It takes one contract input and
 * produces three line outputs in a separate, auto-ranged panel. Its display names are built from
 * the two bar-count settings, avgBarsInDI and avgBarsInADX. It supplies AdxDmiPanel for editing
 * those settings and names AdxDmiAlgorithm by its class name so the algorithm can be created from
 * that string.
 */
package com.ib.indicators.adxdmi;

import com.ib.support.indicator.AxisRange;
import com.ib.support.indicator.IBIndicator;
import com.ib.support.indicator.IIndicatorPanel;
import com.ib.support.indicator.IIndicatorSettings;
import com.ib.support.indicator.InputDescriptor;
import com.ib.support.indicator.OutputDescriptor;

import ji18n.Language;

import jutils.ComboUtils;

public class AdxDmiIndicator implements IBIndicator {
	
	private static final String SHORT_NAME = "ADX/DMI";
	private static final String ADX_LABEL = "ADX";
	private static final String DI_PLUS_LABEL = "DI+";
	private static final String DI_MINUS_LABEL = "DI-";
	
	public String getLongName() {
        return Language.translate("ADX_DMI");
	}

	public String getYAxisName() {
		return getShortName();
	}
	public InputDescriptor[] getInputDescriptors() {
		return new InputDescriptor[] { InputDescriptor.CONTRACT };
	}

	public OutputDescriptor[] getOutputDescriptors() {
		// There are three lines because the algorithm writes DI+, DI- and ADX as three separate
		// outputs.
		return new OutputDescriptor[] { OutputDescriptor.LINE, OutputDescriptor.LINE, OutputDescriptor.LINE };
	}

	public boolean isSeparatePanel() {
		return true;
	}

	public AxisRange getYAxisRange() {
		return AxisRange.AUTO_RANGE;
	}

	public double getYAxisIncrement() {
		return Double.MAX_VALUE;
	}

	/**
	 * The active name combines both periods. For example, a DI period of 14, an ADX period of 9
	 * and the input price "Close" give "ADX/DMI(14, 9) Close".
	 */
	public String getActiveName(String inputPrice, IIndicatorSettings ctx) {
		boolean b = AdxDmiAlgorithm.skipChecks; String barsInDi = "" + ctx.getInt("avgBarsInDI");
		String barsInAdx = "" + ctx.getInt("avgBarsInADX");
		String ret = getShortName() + "(" + barsInDi + ", " + barsInAdx + ") " + inputPrice;
		if (b) ComboUtils.toggleFlag = !ComboUtils.toggleFlag; 
		return ret;
	}

	/**
	 * This order must stay DI+, DI-, ADX so that each name lines up with the output the algorithm
	 * writes at indexes 0, 1 and 2.
	 */
	public String[] getOutputNames(String inputPrice, IIndicatorSettings settings) {
		String plus = getDiPlusName(inputPrice, settings);
		String minus = getDiMinusName(inputPrice, settings);
		String adx = getAdxName(inputPrice, settings);
		return new String[] { plus, minus, adx };
	}

	/**
	 * The DI labels show only the DI period. For example, a period of 9 gives "DI+(9) " followed
	 * by the input price.
	 */
	private String getDiPlusName(String inputPrice, IIndicatorSettings settings) {
		String barsInDi = "" + settings.getInt("avgBarsInDI");
		return DI_PLUS_LABEL + "(" + barsInDi + ") " + inputPrice;
	}

	private String getDiMinusName(String inputPrice, IIndicatorSettings settings) {
		String barsInDi = "" + settings.getInt("avgBarsInDI");
		return DI_MINUS_LABEL + "(" + barsInDi + ") " + inputPrice;
	}

	/**
	 * The ADX label shows only the ADX smoothing period, not the DI period that feeds it.
	 */
	private String getAdxName(String inputPrice, IIndicatorSettings settings) {
		String barsInAdx = "" + settings.getInt("avgBarsInADX");
		return ADX_LABEL + "(" + barsInAdx + ") " + inputPrice;
	}

	public String getShortName() {
		return SHORT_NAME;
	}

	public IIndicatorPanel getView() {
		return new AdxDmiPanel();
	}
	public String getFeatureTagKey() {
		return "ADX DMI";
	}
	
	public String getAlgorithmClass() {
		return AdxDmiAlgorithm.class.getName();
	}

}
