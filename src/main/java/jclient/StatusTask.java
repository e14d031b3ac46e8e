package jclient;

/** Re-decides the buttons after a market data change. */
class StatusTask implements Runnable {
  private final RapidOrderPanel panel;

  StatusTask(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void run() {
    RapidOrderPanel.doUpdateButtons(panel);
  }
}
