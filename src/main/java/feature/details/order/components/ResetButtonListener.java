package feature.details.order.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each press delegates to ResetPanel.reset for the bound panel.
 */
class ResetButtonListener implements ActionListener {
  final ResetPanel panel;

  ResetButtonListener(ResetPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        ResetPanel.reset(panel);
    }
}
