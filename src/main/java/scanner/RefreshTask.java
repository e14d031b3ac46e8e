/*
 * Runnable that, when run, reapplies the controller's current state to the scanner tab.
 */
package scanner;

class RefreshTask
    implements Runnable
{

    RefreshTask( ScannerTab scannerTab)
    {
        tab = scannerTab;
    }

    public void run()
    {
        tab.applyState( tab.getController().getCurrentState());
    }

    final ScannerTab tab;
}
