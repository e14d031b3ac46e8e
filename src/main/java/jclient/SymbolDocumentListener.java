package jclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** An edit of the expiry re-decides the security type. */
class SymbolDocumentListener implements DocumentListener {
  private final RapidOrderPanel panel;

  SymbolDocumentListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) { panel.onExpiryKeyPress(); }
  public void removeUpdate(DocumentEvent e) { panel.onExpiryKeyPress(); }
  public void changedUpdate(DocumentEvent e) { }
}
