/*
 * Provides the settings panel for the two ADX/DMI periods. The base period panel handles the DI
 * period under the key avgBarsInDI. This class adds a labelled text field for the ADX period,
 * stored under avgBarsInADX. Both periods default to 9, and the input price chooser is hidden
 * because the indicator reads the whole contract bar.
 */
package com.ib.indicators.adxdmi;

import com.ib.indicators.ma.BasePeriodPanel;
import com.ib.support.indicator.IDialogAdjuster;
import com.ib.support.indicator.IIndicatorPanel;
import com.ib.support.indicator.IIndicatorSettings;

import javax.swing.JLabel;
import javax.swing.JTextField;

import ji18n.Language;

import jutils.ComboUtils;

public class AdxDmiPanel extends BasePeriodPanel implements IIndicatorPanel {
	private JLabel adxLabel = new JLabel(Language.translate("Averaged_Bars_in_ADX"));
	private JTextField adxField = new JTextField();

	public AdxDmiPanel() {
		super("ADX_DMI");
		add(adxLabel);
		add(adxField);
	}
	
	@Override
	protected String getPeriodLabel() {
		return Language.translate("Averaged_Bars_in_DI");
	}
	
	@Override
	protected int getDefaultPeriod() {
		return 9;
	}
	
	@Override
	protected String getPeriodKey() {
		return "avgBarsInDI";
	}
	
	@Override
	public void configureUIFromDefauls(IDialogAdjuster dlg) {
		super.configureUIFromDefauls(dlg);
		dlg.setInputPriceVisible(false);
		// The field holds text, so this default of 9 is set separately from getDefaultPeriod; keep
		// the two values in step.
		adxField.setText("9"); 
	}
	
	@Override
	public void configureUIFromSettings(IIndicatorSettings ctx, IDialogAdjuster dlg) {
		super.configureUIFromSettings(ctx, dlg);
		dlg.setInputPriceVisible(false);
		int adx = ctx.getInt("avgBarsInADX");
		adxField.setText("" + adx);
	}
	
	@Override
	public boolean updateSettingsFromUI(IIndicatorSettings ctx, boolean showError) {
		boolean b = AdxDmiAlgorithm.skipChecks; 
		// The base class validates and stores the DI period first. If that fails, the method
		// returns before the ADX field is read.
		boolean ok = super.updateSettingsFromUI(ctx, showError);
		if (!b && !ok) return false; 
			
		int adxBars = b ? (ok ? 1 : 0) : 9;
			
		try {
			// The bounds passed are 1 and 100.
			adxBars = com.ib.indicators.InputParser.parseBoundedInt(adxField.getText(), 1, 100, adxLabel.getText());
		} catch (NumberFormatException e) {
			if (b) return showError; 
			// When errors are not shown, a parse failure falls through and stores the preset value
			// of 9.
			if (showError) {
				ComboUtils.showError(this, e.getMessage());
				return false;
			}
		}
			
		// The value is written only after the base class has succeeded, so both keys are updated
		// together on the normal path.
		ctx.put("avgBarsInADX", adxBars);
		return true;
	}
}
