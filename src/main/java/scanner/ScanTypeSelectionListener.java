/*
 * On each scan-type selection, stores the type in the search state and reactivates the exchange,
 * location and volatility boxes. It also refreshes the title and buttons, then adjusts the scan
 * content's instrument to fit the type.
 */
package scanner;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ScanTypeSelectionListener
        implements ListSelectionListener
{
	final ScanTypePanel panel;

	public void valueChanged(ListSelectionEvent listselectionevent) {
		int check = ScannerListItem.checkFlag;
		ScanType scantype = (ScanType) ScanTypePanel.getList(panel).getSelectedValue();
		panel.getSearchState().setScanType(scantype);
		panel.getContext().getExchangeBox().activate();
		panel.getContext().getLocationBox().activate();
		panel.getContext().getTopPanel().updateTitle();
		panel.getContext().updateButtons();
		panel.getContext().getVolatilityBox().activate();

		if (check == 0) { 
			// When checkFlag is 0, relevant EFP scans force EFP, and types that require a combo
			// force COMBO unless the content is already combo. Any other type resets a combo
			// instrument to DEFAULT.
			if (ScanType.RELEVANT_EFPS.isSameAs(scantype)) {
				panel.getScannerContent().setInstrument(Instrument.EFP) ;
				if (check == 0) { return ; }
			}
		}
		
		if (check == 0) { 
			if (panel.getScannerContent().requiresCombo()) {
				if (check == 0) {
					if ((panel.getScannerContent().isCombo())) {
						return;
					}	
				}
				panel.getScannerContent().setInstrument(Instrument.COMBO);
				if (check == 0) { return; }
			}
		}
		
		if (check == 0) { 
			if (panel.getScannerContent().isCombo()) {
				panel.getScannerContent().setInstrument(Instrument.DEFAULT);
			}	
		} else {
			panel.getScannerContent().setInstrument(Instrument.DEFAULT);
		}
	}

	ScanTypeSelectionListener(ScanTypePanel scantypepanel)
	{
		super();
		panel = scantypepanel;
	}
}
