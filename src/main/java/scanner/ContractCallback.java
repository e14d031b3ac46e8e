/*
 * Receives the result of a lookup for a scan row. A quote is stored as the row's details and the
 * scanner's state is refreshed so the table shows it. A failure only logs a warning naming the
 * legs, and the row stays unresolved.
 */
package scanner;

import jclient.SecurityQuote;
import jutils.ComboUtils;
import trader.common.data.EcLookupAcceptor;

/** Receives the combo resolved from a row's legs and puts it into the row. */
class ContractCallback implements EcLookupAcceptor {
    final MarketScanner scanner;
    private final ContractEntry entry;
    private final LegList legs;

    ContractCallback(MarketScanner scanner, ContractEntry entry, LegList legs) {
        this.scanner = scanner;
        this.entry = entry;
        this.legs = legs;
    }

    public void onQuote(SecurityQuote quote) {
        entry.setDetails(quote);
        scanner.getState().refresh();
    }

    public void onFailure(String reason) {
        ComboUtils.logWarning("no combo for legs " + legs + ": " + reason);
    }
}
