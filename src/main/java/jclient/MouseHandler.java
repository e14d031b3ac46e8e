package jclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the panel's free area sends focus to its first field. */
class MouseHandler extends MouseAdapter {
  private final RapidOrderPanel panel;

  MouseHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void mouseClicked(MouseEvent e) {
    panel.focusFirstField();
  }
}
