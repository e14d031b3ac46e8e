package feature.details.order.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each press delegates to OrderEntryPanel.reset for the bound panel.
 */
class ResetButtonListener implements ActionListener {
  final OrderEntryPanel panel;

  ResetButtonListener(OrderEntryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        OrderEntryPanel.reset(panel);
    }
}
