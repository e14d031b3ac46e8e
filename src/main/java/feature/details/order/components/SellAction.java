package feature.details.order.components;

import java.awt.event.ActionEvent;

class SellAction extends trader.action.ActionItem {

  final OrderPanel panel;

  SellAction(OrderPanel panel, String name) {
    super(name);
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // Without trade permission, or without a symbol or quantity, no sell order is built.
    if (!panel.getPermissions().canTrade() || !OrderPanel.validateOrder(panel)) return;
    panel.getController().submit(OrderPanel.getSellOrder(panel));
  }
}
