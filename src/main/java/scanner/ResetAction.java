/*
 * A button action whose click goes straight to the tab's reload; its label key is chosen by
 * whoever builds it.
 */
package scanner;

import java.awt.event.ActionEvent;

import trader.action.ButtonAction;
import trader.common.tag.TagKey;

/** Puts back the settings last applied. */
class ResetAction extends ButtonAction {
    final ScannerTab tab;

    ResetAction(ScannerTab tab, TagKey key) {
        super(key);
        this.tab = tab;
    }

    public void actionPerformed(ActionEvent e) {
        tab.reload();
    }
}
