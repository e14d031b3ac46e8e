package feature.integratedticket.marketdepth;

import java.util.Iterator;

/** Takes an order's row out of the depth table, on the event thread. */
class RemoveOrderRowTask implements Runnable
{
  final MarketDepthModel model;
  final DepthOrderRow row;

  RemoveOrderRowTask(MarketDepthModel model, DepthOrderRow row)
  {
    this.model = model;
    this.row = row;
  }

  public void run()
  {
    for (Iterator it = model.getRows(); it.hasNext();)
    {
      if (row.equals(it.next()))
        it.remove();
    }
    model.fireTableDataChanged();
  }
}
