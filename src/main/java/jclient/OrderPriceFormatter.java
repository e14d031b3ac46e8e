package jclient;

import jfix.LegAction;
import trader.order.entry.OrderEntryService;

/** Order-entry service of a rapid order panel: strikes to cents, order types for the security. */
class OrderPriceFormatter implements OrderEntryService {
  private final RapidOrderPanel panel;

  OrderPriceFormatter(RapidOrderPanel panel, TraderSession session) {
    this.panel = panel;
  }

  public float adjustStrike(float strike) {
    return Math.round(strike * 100) / 100f;
  }

  /** Offers the order types of the security type, for the panel's quote when it has one. */
  public void requestUpdate(int seq, String symbol, String exchange, LegAction type, String bid, String ask) {
    SecurityQuote quote = RapidOrderPanel.quoteOf(panel);
    panel.setOrderState(SecurityQuote.isEmpty(quote) ? 0 : quote.getContractId(), exchange, type);
  }
}
