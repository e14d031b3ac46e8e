package jclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** An edit of the strike re-decides the security type. */
class PriceDocumentListener implements DocumentListener {
  private final RapidOrderPanel panel;

  PriceDocumentListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) { panel.onExpiryKeyPress(); }
  public void removeUpdate(DocumentEvent e) { panel.onExpiryKeyPress(); }
  public void changedUpdate(DocumentEvent e) { }
}
