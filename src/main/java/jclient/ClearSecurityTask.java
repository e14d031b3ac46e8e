package jclient;

/** After the security is dropped: closes the lookup overlay and re-decides the buttons. */
class ClearSecurityTask implements Runnable {
  private final RapidOrderPanel panel;

  ClearSecurityTask(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void run() {
    panel.resetOverlay();
    RapidOrderPanel.doUpdateButtons(panel);
  }
}
