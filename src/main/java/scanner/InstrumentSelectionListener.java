package scanner;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Selects the clicked instrument and refreshes the controls that depend on it. */
class InstrumentSelectionListener implements ListSelectionListener {
    final InstrumentPanel panel;

    InstrumentSelectionListener(InstrumentPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) return;
        Instrument instrument = (Instrument)InstrumentPanel.getList(panel).getSelectedValue();
        if (instrument != null && panel.getSearchState().selectInstrument(instrument)) {
            // A new instrument leaves preset mode: the scan type panel then offers the instrument's
            // types again and selects the first in place of INVALID.
            if (panel.getSearchState().isPresetMode()) panel.getScannerContent().setScanType(ScanType.INVALID);
            panel.getContext().refreshControls();
        }
    }
}
