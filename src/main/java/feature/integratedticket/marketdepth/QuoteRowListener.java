package feature.integratedticket.marketdepth;

import jclient.QuoteListener;
import jclient.QuoteUpdate;
import jclient.SecurityQuote;

/** Turns each top-of-book quote of a security into its row of the depth table. */
class QuoteRowListener implements QuoteListener
{
  final MarketDepthModel model;
  final SecurityQuote quote;

  QuoteRowListener(MarketDepthModel model, SecurityQuote quote)
  {
    this.model = model;
    this.quote = quote;
  }

  /** No quote has come yet while update is null. */
  public void onQuote(QuoteUpdate update)
  {
    if (update != null)
      MarketDepthModel.updateRow(model, quote, update);
  }
}
