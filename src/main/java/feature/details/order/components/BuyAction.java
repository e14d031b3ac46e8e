package feature.details.order.components;

import java.awt.event.ActionEvent;

class BuyAction extends trader.action.ActionItem {

  final OrderPanel panel;

  BuyAction(OrderPanel panel, String name) {
    super(name);
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // Without trade permission, or without a symbol or quantity, no buy order is built.
    if (!panel.getPermissions().canTrade() || !OrderPanel.validateOrder(panel)) return;
    panel.getController().submit(OrderPanel.getBuyOrder(panel));
  }
}
