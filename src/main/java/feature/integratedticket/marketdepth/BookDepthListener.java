/*
 * On each depth update it ignores the status and has the model rebuild this quote's rows from the
 * book's market data and state.
 */
package feature.integratedticket.marketdepth;

import jclient.DepthBook;
import jclient.DepthListener;
import jclient.SecurityQuote;
import jclient.StatusMessage;

/** Rebuilds a security's level rows from each new book. */
class BookDepthListener implements DepthListener
{
  final MarketDepthModel model;
  final SecurityQuote quote;

  BookDepthListener(MarketDepthModel model, SecurityQuote quote)
  {
    this.model = model;
    this.quote = quote;
  }

  public void onUpdate(StatusMessage status)
  {
    // The book is fetched from the quote on every update rather than held by the listener.
    DepthBook book = quote.getDepthBook();
    MarketDepthModel.rebuildRows(model, quote, book.getMarketData(), book.getState());
  }
}
