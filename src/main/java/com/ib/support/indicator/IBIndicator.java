/*
 * Declares what an indicator tells its host: its names, algorithm class, input and output
 * descriptors, panel and axis placement, and its settings panel.
 */
package com.ib.support.indicator;

/** Describes an indicator to the indicator host. */
public interface IBIndicator {
	String getLongName();
	String getYAxisName();
	String getShortName();
	String getFeatureTagKey();
	String getAlgorithmClass();
	InputDescriptor[] getInputDescriptors();
	OutputDescriptor[] getOutputDescriptors();
	boolean isSeparatePanel();
	AxisRange getYAxisRange();
	double getYAxisIncrement();
	String getActiveName(String inputPrice, IIndicatorSettings settings);
	String[] getOutputNames(String inputPrice, IIndicatorSettings settings);
	IIndicatorPanel getView();
}
