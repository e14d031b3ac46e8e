package feature.integratedticket.marketdepth;

import java.util.Observable;
import java.util.Observer;

import jclient.Order;

/** Follows an observed order: a done order leaves the table, others are updated in it. */
class OrderChangeObserver implements Observer
{
  final MarketDepthModel model;

  OrderChangeObserver(MarketDepthModel model)
  {
    this.model = model;
  }

  public void update(Observable o, Object arg)
  {
    Order order = (Order) arg;
    if (order.getState().isDone())
      MarketDepthModel.dropOrder(model, order);
    else
      MarketDepthModel.updateOrder(model, order);
  }
}
