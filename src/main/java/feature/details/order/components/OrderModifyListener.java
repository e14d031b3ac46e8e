/*
 * Passes every order update to OrderPanel.onOrderModify for the bound panel and leaves the tracker
 * argument unused.
 */
package feature.details.order.components;

import jclient.Order;

import trader.order.OrderTracker;

class OrderModifyListener implements trader.order.proc.OrderListener {
  final OrderPanel panel;

  OrderModifyListener(OrderPanel panel) {
    this.panel = panel;
  }

  public void orderUpdated(final OrderTracker tracker, final Order order) {
    OrderPanel.onOrderModify(panel, order);
  }
}
