package feature.integratedticket.marketdepth;

import jclient.SecurityQuote;

/** Shows the top of the book of a security that has no deep book. */
class FallbackQuoteListener extends QuoteRowListener
{
  FallbackQuoteListener(MarketDepthModel model, SecurityQuote quote)
  {
    super(model, quote);
  }
}
