package jclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Enter in an instrument field, or a new right, looks the instrument up at once. */
class ActionHandler implements ActionListener {
  private final RapidOrderPanel panel;

  ActionHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    RapidOrderPanel.symbolTimerOf(panel).cancel();
    RapidOrderPanel.doSubmitPendingOrder(panel);
  }
}
