package ixnorel;

import scanner.ScannerView;

/** A scanner view that shows its own instruments and scan types only, without the defaults. */
public interface ExtendedScannerView extends ScannerView {
}
