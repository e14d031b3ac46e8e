/*
 * Builds a two-column panel with a labelled period field and moves the period between that field
 * and indicator settings; subclasses supply the label text, settings key and default value.
 */
package com.ib.indicators.ma;

import com.ib.indicators.InputParser;
import com.ib.support.indicator.IDialogAdjuster;
import com.ib.support.indicator.IIndicatorPanel;
import com.ib.support.indicator.IIndicatorSettings;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jutils.ComboUtils;

/** An indicator settings panel with a period field; subclasses name its label, key and default. */
public abstract class BasePeriodPanel extends JPanel implements IIndicatorPanel {
	private final JLabel periodLabel;
	private final JTextField periodField = new JTextField();

	public BasePeriodPanel(String key) {
		super(new GridLayout(0, 2, 4, 4));
		setName(key);
		// getPeriodLabel runs inside this constructor, so a subclass override runs before the
		// subclass's own fields are set and must not rely on them.
		periodLabel = new JLabel(getPeriodLabel());
		add(periodLabel);
		add(periodField);
	}

	protected abstract String getPeriodLabel();

	protected abstract int getDefaultPeriod();

	protected abstract String getPeriodKey();

	public void configureUIFromDefauls(IDialogAdjuster dlg) {
		periodField.setText("" + getDefaultPeriod());
	}

	public void configureUIFromSettings(IIndicatorSettings settings, IDialogAdjuster dlg) {
		periodField.setText("" + settings.getInt(getPeriodKey()));
	}

	public boolean updateSettingsFromUI(IIndicatorSettings settings, boolean showError) {
		try {
			// Text that is no whole number or lies outside 1..1000 throws with the label in the
			// message, and put is skipped, so settings keep their old value.
			settings.put(getPeriodKey(), InputParser.parseBoundedInt(periodField.getText(), 1, 1000, periodLabel.getText()));
			return true;
		} catch (NumberFormatException e) {
			if (showError) ComboUtils.showError(this, e.getMessage());
			return false;
		}
	}
}
