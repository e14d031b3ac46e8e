package scanner;

import java.awt.event.ActionEvent;

import trader.action.ButtonAction;
import trader.common.tag.TagKey;

/** Starts the scan anew with the settings shown. */
class RefreshAction extends ButtonAction {
    final ScannerTab tab;

    RefreshAction(ScannerTab tab, TagKey key) {
        super(key);
        this.tab = tab;
    }

    public void actionPerformed(ActionEvent e) {
        tab.startScan();
    }
}
