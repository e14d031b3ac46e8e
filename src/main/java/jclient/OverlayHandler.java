package jclient;

import veldaren.overlay.OverlayListener;

/** When the lookup overlay closes, the buttons are re-decided. */
class OverlayHandler implements OverlayListener {
  private final RapidOrderPanel panel;

  OverlayHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void overlayClosed() {
    RapidOrderPanel.doUpdateButtons(panel);
  }
}
