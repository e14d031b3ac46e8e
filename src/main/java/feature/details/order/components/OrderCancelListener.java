/*
 * Forwards each order update it receives to OrderPanel.onOrderCancel for the bound panel and
 * ignores the tracker.
 */
package feature.details.order.components;

import jclient.Order;

import trader.order.OrderTracker;

class OrderCancelListener implements trader.order.proc.OrderListener {


  final OrderPanel panel;

  OrderCancelListener(OrderPanel panel) {
    this.panel = panel;
  }

  public void orderUpdated(final OrderTracker tracker, final Order order) {
    OrderPanel.onOrderCancel(panel, order);
  }

}
