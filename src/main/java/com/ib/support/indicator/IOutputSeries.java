package com.ib.support.indicator;

/** A series an indicator writes, one value per time; it can also be read as input. */
public interface IOutputSeries extends IInputSeries {
	IOutputSeries createIntermediateOutputSeries(String name);
	String getName();
	/** @return the index of the value set */
	int setValue(long time, double value);
	double findValidValue(int fromIndex);
	void clearAllValues();
	void addEmptyValue(long time);
	void addValue(long time, double value);
	void removeAt(long time);
	void removeBefore(long time);
}
