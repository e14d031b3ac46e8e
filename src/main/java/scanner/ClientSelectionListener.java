/*
 * Reacts to selection-set changes by comparing the account source now selected in the page's
 * client with the source captured at construction, and schedules the shared refresher with the
 * argument 100 when they differ.
 */
package scanner;

import jclient.AccountSource;
import pelbetec.selection.SelectionListener;
import pelbetec.selection.SelectionSet;

    class ClientSelectionListener
        implements SelectionListener
    {
		final AccountSource source;
		final ScanPage page;
		
        public void selectionChanged(SelectionSet selectionset) {
            AccountSource accountsource = ScanPage.getClient(page).getAccountSelector().getSelectedSource();
            // This is an identity comparison, so a different source object triggers a refresh even
            // if it holds the same data.
            if(source != accountsource)
                ScanPage.getRefresher().schedule(100);
        }


        ClientSelectionListener(final ScanPage scanpage, AccountSource accountsource)
        {
            super();
            page = scanpage;
            source = accountsource;
        }
    }
