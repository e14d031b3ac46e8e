package jclient;

/** Quote updates of the panel's security: the last price may fill an empty limit. */
class QuoteUpdateListener implements QuoteListener {
  private final RapidOrderPanel panel;

  QuoteUpdateListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void onQuote(QuoteUpdate update) {
    if (update.hasLast()) {
      RapidOrderPanel.doUpdatePriceLater(panel, update.getLastPrice());
    }
  }

  public void refresh(DepthBook depth) {
    RapidOrderPanel.doUpdateButtons(panel);
  }
}
