/*
 * Calls the panel's expiry-or-strike handler after every text insertion or removal in the document
 * it is added to.
 */
package jclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** An edit of the expiry re-decides the security type. */
class ExpiryDocumentListener implements DocumentListener {
  private final RapidOrderPanel panel;

  ExpiryDocumentListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) { panel.onExpiryOrStrikeChanged(); }
  public void removeUpdate(DocumentEvent e) { panel.onExpiryOrStrikeChanged(); }
  /**
   * Attribute changes leave the text as it is, so nothing is re-decided.
   */
  public void changedUpdate(DocumentEvent e) { }
}
