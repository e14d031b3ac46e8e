/*
 * Runnable that clears the table's pending sort flag and re-enables sorting, unless the table's
 * page is busy.
 */
package scanner;

class SortingUpdateTask implements Runnable
{
    SortingUpdateTask( ScannerTable scannertable)
    {
        table = scannertable;
    }

    public void run()
    {
        // While the page is busy, the pending flag stays set and sorting stays as it was.
        if( table.page().isBusy())
        {
            return;
        } else
        {
            ScannerTable.getSortState( table).setPending( false);
            table.sortingEnabled( true);
            return;
        }
    }

    final ScannerTable table;
}
