/*
 * One button cycles a scanner through start, pause and resume, and after each click it relabels
 * itself from the state the scanner then reports.
 */
package scanner;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import trader.action.ButtonAction;
import trader.common.tag.TagKey;
import trader.common.tag.TagKeys;

/** Starts the scan, then pauses (the alternate label) and resumes it in turn. */
class PrimaryAction extends ButtonAction {
    private static final TagKey START = new TagKey("Start");
    private static final TagKey RESUME = new TagKey("Resume");

    final ScannerTab tab;

    PrimaryAction(ScannerTab tab) {
        super(START);
        this.tab = tab;
    }

    public void actionPerformed(ActionEvent e) {
        MarketScanner scanner = tab.getSettings();
        // Paused is tested first, so a scan that is both paused and subscribed resumes.
        if (scanner.isPaused()) {
            scanner.resumeScan();
        } else if (scanner.isSubscribed()) {
            scanner.pauseScan();
        } else {
            tab.startScan();
        }
        // The label is read after acting, so pausing a subscribed scan leaves the button showing
        // Resume.
        putValue(Action.NAME, (scanner.isPaused() ? RESUME : scanner.isSubscribed() ? TagKeys.ALTERNATE_LABEL : START).getText());
    }
}
