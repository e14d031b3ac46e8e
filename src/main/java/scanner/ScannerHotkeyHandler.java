/*
 * Handles the scanner's hot keys: F5 makes the tab start its scan, Escape pauses the scan through
 * the view's settings. handleKey returns true only for these two keys, so any other key is left to
 * other handlers.
 */
package scanner;

import java.awt.event.KeyEvent;

import trader.common.hotkey.HotkeyHandler;
import trader.order.OrderKinds;
import trader.tab.TabWindow;

/** The scanner's hot keys: F5 starts the scan anew, Escape pauses it. */
class ScannerHotkeyHandler implements HotkeyHandler {
    /**
     * Receives F5; startScan is its only use here.
     */
    final ScannerTab tab;
    /**
     * Source of the settings that Escape pauses.
     */
    private final ScannerView view;

    ScannerHotkeyHandler(ScannerTab tab, TabWindow window, OrderKinds kind, ScannerView view) {
        this.tab = tab;
        this.view = view;
    }

    /**
     * Returns true when the key was consumed and false for any other key code.
     */
    public boolean handleKey(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F5) {
            tab.startScan();
            return true;
        }
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            view.getSettings().pauseScan();
            return true;
        }
        return false;
    }
}
