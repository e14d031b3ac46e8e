/*
 * A Runnable that, when run, submits the panel's pending order through
 * RapidOrderPanel.doSubmitPendingOrder.
 */
package jclient;

class SymbolUpdateTask implements Runnable {
  private final RapidOrderPanel panel;

  SymbolUpdateTask(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void run() {
    RapidOrderPanel.doSubmitPendingOrder(panel);
  }
}
