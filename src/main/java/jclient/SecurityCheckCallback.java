/*
 * Answers the panel's security lookup: clears the overlay and, if the answer still fits, gives the
 * panel the contract with its bid and ask.
 */
package jclient;

import java.util.List;

import elrelin.Contract;
import elrelin.ContractDetailsList;
import jfix.PendingOrder;

/** The details of the looked-up contract: the panel takes the security and its bid and ask. */
class SecurityCheckCallback implements SecurityLookup.Callback {
  private final RapidOrderPanel panel;
  private final ContractDetailsList found;
  private final PendingOrder pending;

  SecurityCheckCallback(RapidOrderPanel panel, ContractDetailsList found, PendingOrder pending) {
    this.panel = panel;
    this.found = found;
    this.pending = pending;
  }

  public void onAnswer(ContractDetailsList contracts, List details) {
    panel.resetOverlay();
    // Ignores stale answers, when the panel holds another pending order, and any answer without
    // exactly one contract.
    if (RapidOrderPanel.pendingOf(panel) != pending || contracts.size() != 1) return;
    Contract c = (Contract) contracts.get(0);
    // Applies only when the conid matches the contract found earlier.
    if (c.conid == ((Contract) found.get(0)).conid) {
      panel.applyQuote(new QuoteSnapshot(c, (QuoteDetails) details.get(0)));
    }
  }
}
