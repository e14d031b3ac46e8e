package com.ib.support.indicator;

/** Named integer parameters of an indicator. */
public interface IIndicatorSettings {
	int getInt(String key);
	void put(String key, int value);
}
