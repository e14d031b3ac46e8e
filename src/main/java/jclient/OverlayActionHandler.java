package jclient;

import veldaren.overlay.OverlayAction;

/** A click on the lookup overlay gives up waiting for it. */
class OverlayActionHandler implements OverlayAction {
  private final RapidOrderPanel panel;

  OverlayActionHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void perform() {
    panel.resetOverlay();
  }
}
