package feature.integratedticket.marketdepth;

import java.util.ArrayList;
import java.util.List;

import jclient.SecurityQuote;

/** Reuses the level rows of a depth model, which change several times a second. */
class DepthRowPool
{
  final MarketDepthModel model;
  private final List free = new ArrayList();

  DepthRowPool(MarketDepthModel model)
  {
    this.model = model;
  }

  synchronized DepthRow acquire()
  {
    if (free.isEmpty())
      return new DepthRow(model, null, "", Double.MAX_VALUE, 0);
    return (DepthRow) free.remove(free.size() - 1);
  }

  DepthRow create(SecurityQuote quote, String label, double price, int size)
  {
    DepthRow row = acquire();
    row.setQuote(quote);
    row.setSymbol(label);
    row.setPrice(price);
    row.setQuantity(size);
    return row;
  }

  /** Order rows are not pooled. */
  synchronized void release(DepthRow row)
  {
    if (!(row instanceof DepthOrderRow))
      free.add(row);
  }

  synchronized void clear()
  {
    free.clear();
  }
}
