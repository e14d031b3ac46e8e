/*
 * Refreshes an order label's state display on each order update. The state of the controller's
 * current order decorates the state label in the settings' display mode and supplies one tooltip
 * shared by the state and description labels. The state label's text comes from the updated
 * order's status renderer.
 */
package feature.details.order.components;

import jclient.Order;

import jfix.FixOrderState;

import trader.order.OrderTracker;

class OrderStateListener implements trader.order.proc.OrderListener {
  final OrderLabel label;

  OrderStateListener(OrderLabel label) {
    this.label = label;
  }

  public void orderUpdated(OrderTracker tracker, Order order) {
    final OrderController controller = label.getController();
    FixOrderState fixOrderState =
        controller.getCurrentOrder().getState();
    fixOrderState.decorate(OrderLabel.getStateLabel(label), order, label.getSettings().getDisplayMode());
    OrderLabel.getStateLabel(label).setText(
      order.getStatus().getRenderer().getText(order));
    final String tooltip = fixOrderState.getTooltip(order);
    OrderLabel.getStateLabel(label).setToolTipText(tooltip);
    OrderLabel.getDescriptionLabel(label).setToolTipText(tooltip);
    // The whole label stays hidden while the updated order is still in the INITIAL state, and
    // shows for any other state.
    label.setVisible(order.getState() != FixOrderState.INITIAL);
    label.repaint();
  }
}
