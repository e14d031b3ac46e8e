package jclient;

import java.util.List;

import elrelin.ContractDetailsList;
import jfix.PendingOrder;

/** The lookup of the typed instrument: one contract goes on to its details check. */
class PendingOrderCallback implements SecurityLookup.Callback {
  private final RapidOrderPanel panel;
  private final PendingOrder pending;

  PendingOrderCallback(RapidOrderPanel panel, PendingOrder pending) {
    this.panel = panel;
    this.pending = pending;
  }

  public void onAnswer(ContractDetailsList contracts, List details) {
    // an answer for a request the panel has since replaced is dropped
    if (RapidOrderPanel.pendingOf(panel) != pending) return;
    if (contracts.size() == 1) {
      RapidOrderPanel.doRequestSecurityCheck(panel, pending, contracts);
    } else {
      panel.resetOverlay();
    }
  }
}
