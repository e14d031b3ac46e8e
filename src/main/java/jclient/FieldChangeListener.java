package jclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** An edit of symbol, quantity, limit or stop re-decides which buttons are enabled. */
class FieldChangeListener implements DocumentListener {
  private final RapidOrderPanel panel;

  FieldChangeListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) { RapidOrderPanel.doUpdateButtons(panel); }
  public void removeUpdate(DocumentEvent e) { RapidOrderPanel.doUpdateButtons(panel); }
  public void changedUpdate(DocumentEvent e) { }
}
