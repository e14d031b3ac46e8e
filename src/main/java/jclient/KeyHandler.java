package jclient;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/** Up and down arrows step the limit price by the quote's increment. */
class KeyHandler extends KeyAdapter {
  private final RapidOrderPanel panel;

  KeyHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void keyPressed(KeyEvent e) {
    int d = e.getKeyCode() == KeyEvent.VK_UP ? 1 : e.getKeyCode() == KeyEvent.VK_DOWN ? -1 : 0;
    if (d != 0) {
      JTextField field = (JTextField) e.getComponent();
      field.setText(panel.adjustPrice(field.getText(), d));
      e.consume();
    }
  }
}
