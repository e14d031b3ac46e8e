/*
 * Forwards each text insertion and removal in the listened document to the panel's
 * onExpiryOrStrikeChanged.
 */
package jclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** An edit of the strike re-decides the security type. */
class StrikeDocumentListener implements DocumentListener {
  private final RapidOrderPanel panel;

  StrikeDocumentListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) { panel.onExpiryOrStrikeChanged(); }
  public void removeUpdate(DocumentEvent e) { panel.onExpiryOrStrikeChanged(); }
  /**
   * Attribute-only changes leave the text as it was, so they trigger nothing.
   */
  public void changedUpdate(DocumentEvent e) { }
}
