package com.ib.support.indicator;

/** Computes an indicator's outputs bar by bar. */
public interface IIndicatorAlgorithm {
	void init(IIndicatorSettings settings, IInputSeries[] inputs, IOutputSeries[] outputs);
	/** @return the index written in the output, negative when none */
	int calculateValue(int index);
	int getInputSeriesLength();
	void reset();
	boolean isValidIndex(int index);
	int getPreQueryLength();
	boolean updatesDynamically();
}
