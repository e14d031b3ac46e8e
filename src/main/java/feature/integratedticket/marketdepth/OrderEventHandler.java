package feature.integratedticket.marketdepth;

import jclient.Order;
import jclient.OrderEventListener;

/** Brings the session's new and changed orders of the ticket's kind into the depth table. */
class OrderEventHandler implements OrderEventListener
{
  final MarketDepthModel model;

  OrderEventHandler(MarketDepthModel model)
  {
    this.model = model;
  }

  public void orderReceived(Order order, boolean silent)
  {
    orderChanged(order);
  }

  public void orderChanged(Order order)
  {
    if (MarketDepthModel.getOrderBuilder(model).accepts(order))
      MarketDepthModel.updateOrder(model, order);
  }

  /** All orders were dropped: so are their rows. */
  public void cleared()
  {
    MarketDepthModel.removeOrderRows(model);
  }
}
