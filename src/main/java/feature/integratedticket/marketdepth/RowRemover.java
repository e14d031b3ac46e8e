package feature.integratedticket.marketdepth;

import jclient.SecurityQuote;
import jutils.thread.Task;

/**
 * Takes the cached rows of a quote off the model and rebuilds the table with them.
 */
class RowRemover
  extends Task
{
  final MarketDepthModel model;
  
  RowRemover(MarketDepthModel model)
  {
    this.model = model;
  }
  
  public void removeAndRefresh(SecurityQuote quote)
  {
    DepthRow[] rows;
    // Takes the same lock as replaceRows. Once the entry is gone, the next update for this quote
    // schedules a fresh refresh.
    synchronized (MarketDepthModel.getCachedRows(this.model))
    {
      rows = (DepthRow[])MarketDepthModel.getCachedRows(this.model).remove(quote);
    }
    // The table rebuild runs outside the lock, so quote updates are not blocked meanwhile.
    MarketDepthModel.refreshRows(this.model, quote, rows);
  }
  
  @Override
  public void execute(Object item)
  {
    removeAndRefresh((SecurityQuote)item);
  }
}
