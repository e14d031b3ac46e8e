package jclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A chosen account updates the clearing selection, unless the panel is itself updating it. */
class AccountActionHandler implements ActionListener {
  private final RapidOrderPanel panel;

  AccountActionHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    if (!RapidOrderPanel.isUpdating(panel)) {
      panel.onAccountChanged();
    }
  }
}
