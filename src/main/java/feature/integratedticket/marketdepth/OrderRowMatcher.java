package feature.integratedticket.marketdepth;

import jbook.RowMatcher;
import jclient.RowItem;

/** Finds the displayed row of an order (rows of one order are equal). */
class OrderRowMatcher implements RowMatcher
{
  final MarketDepthModel model;
  final DepthOrderRow row;

  OrderRowMatcher(MarketDepthModel model, DepthOrderRow row)
  {
    this.model = model;
    this.row = row;
  }

  public boolean matches(RowItem item)
  {
    return row.equals(item);
  }
}
