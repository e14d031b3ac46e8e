package com.ib.support.indicator;

/** The indicator dialog as an indicator's panel may adjust it. */
public interface IDialogAdjuster {
	void setInputPriceVisible(boolean visible);
}
