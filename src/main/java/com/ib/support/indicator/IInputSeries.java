package com.ib.support.indicator;

/** A series an indicator reads: bar fields per index; Double.MAX_VALUE marks no value. */
public interface IInputSeries {
	double getValue(int i);
	double getOpen(int i);
	double getHigh(int i);
	double getLow(int i);
	double getClose(int i);
	double getVolume(int i);
	double getWap(int i);
	double getTotalValue(int i);
	long getTime(int i);
	int getLength();
	boolean isIndexValid(int i);
}
