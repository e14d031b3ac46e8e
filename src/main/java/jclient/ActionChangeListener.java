package jclient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A chosen order type enables its price fields and the buttons. */
class ActionChangeListener implements ActionListener {
  private final RapidOrderPanel panel;

  ActionChangeListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.onTypeChanged();
    RapidOrderPanel.doUpdateButtons(panel);
  }
}
