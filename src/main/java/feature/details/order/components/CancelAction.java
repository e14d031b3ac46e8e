/*
 * Submits the panel's cancel request through its order controller. When the current order is still
 * in the INITIAL state, the user must first confirm in a dialog parented on the panel's window.
 */
package feature.details.order.components;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import jfix.FixOrderState;

class CancelAction extends trader.action.ActionItem {

  final OrderPanel panel;

  CancelAction(OrderPanel panel, String name) {
    super(name);
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    OrderController controller = panel.getController();
    // Only a declined confirmation stops the cancel. With no current order, or any state other
    // than INITIAL, the request is submitted without asking.
    if (controller.getCurrentOrder() != null &&
      (controller.getCurrentOrder().getState() == FixOrderState.INITIAL &&
       !feature.messages.dialogs.ConfirmationDialog.confirm(
          SwingUtilities.getWindowAncestor(panel)))) return;
    panel.getController().submit(OrderPanel.getCancelRequest(panel));
  }
}
