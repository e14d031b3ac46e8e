/*
 * Runnable that has the rapid order panel refresh its order entry.
 */
package jclient;

class PriceUpdateTask implements Runnable {
  private final RapidOrderPanel panel;

  PriceUpdateTask(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void run() {
    panel.refreshOrderEntry();
  }
}
