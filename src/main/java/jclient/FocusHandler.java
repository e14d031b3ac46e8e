/*
 * On focus loss, drops any scheduled delayed lookup and makes the panel's pending-order call at
 * once.
 */
package jclient;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Leaving an instrument field looks the instrument up. */
class FocusHandler extends FocusAdapter {
  private final RapidOrderPanel panel;

  FocusHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void focusLost(FocusEvent e) {
    // Cancelled first so the timer does not fire again afterwards.
    RapidOrderPanel.symbolTimerOf(panel).cancel();
    RapidOrderPanel.doSubmitPendingOrder(panel);
  }
}
