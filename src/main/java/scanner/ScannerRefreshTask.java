/*
 * Runnable that, when run, tells the scanner tab that scan parameters have been received.
 */
package scanner;

class ScannerRefreshTask
    implements Runnable
{

    ScannerRefreshTask( ScannerTab scannerTab)
    {
        tab = scannerTab;
    }

    public void run()
    {
        ScannerTab.notifyParamsReceived( tab);
    }

    final ScannerTab tab;
}
