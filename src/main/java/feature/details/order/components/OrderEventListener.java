/*
 * Forwards each order update to OrderPanel.onOrderEvent for the bound panel; the tracker argument
 * is not used.
 */
package feature.details.order.components;

import jclient.Order;

import trader.order.OrderTracker;

class OrderEventListener implements trader.order.proc.OrderListener {

  final OrderPanel panel;

  OrderEventListener(OrderPanel panel) {
    this.panel = panel;
  }

  public void orderUpdated(OrderTracker tracker, Order order) {
    OrderPanel.onOrderEvent(panel, order);
  }

}
