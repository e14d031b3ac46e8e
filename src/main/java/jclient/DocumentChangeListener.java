/*
 * Passes each text insertion or removal in a watched document on to the panel's symbol timer;
 * attribute-only changes do nothing.
 */
package jclient;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Typing in the instrument fields restarts the delayed lookup. */
class DocumentChangeListener implements DocumentListener {
  private final RapidOrderPanel panel;

  DocumentChangeListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void insertUpdate(DocumentEvent e) { RapidOrderPanel.symbolTimerOf(panel).schedule(); }
  public void removeUpdate(DocumentEvent e) { RapidOrderPanel.symbolTimerOf(panel).schedule(); }
  /**
   * Attribute changes leave the text as it is, so the timer is left alone.
   */
  public void changedUpdate(DocumentEvent e) { }
}
