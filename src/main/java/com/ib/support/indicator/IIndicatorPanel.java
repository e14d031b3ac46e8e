package com.ib.support.indicator;

/** An indicator's settings panel in the indicator dialog. */
public interface IIndicatorPanel {
	void configureUIFromDefauls(IDialogAdjuster dlg);
	void configureUIFromSettings(IIndicatorSettings settings, IDialogAdjuster dlg);
	/** @return false when an entry is bad */
	boolean updateSettingsFromUI(IIndicatorSettings settings, boolean showError);
}
