/*
 * Observer that logs each layout change, with the argument's hash code or 0 for null, and then
 * asks the scanner table to update its layout.
 */
package scanner;

import java.util.Observable;
import java.util.Observer;

import jutils.ComboUtils;

class LayoutObserver implements Observer {
    LayoutObserver( ScannerTable scannertable)
    {
        table = scannertable;
    }

    public void update( Observable observable, Object obj)
    {
        ComboUtils.log( "layout changed " + (obj == null ? 0 : obj.hashCode()));
        table.updateScannerLayout();
    }

    final ScannerTable table;
}
