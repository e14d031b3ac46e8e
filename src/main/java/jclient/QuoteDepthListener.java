/*
 * Forwards each depth status message to the rapid order panel's status refresh.
 */
package jclient;

class QuoteDepthListener implements DepthListener {
  private final RapidOrderPanel panel;

  QuoteDepthListener(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void onUpdate(StatusMessage status) {
    RapidOrderPanel.doRefreshStatus(panel, status);
  }
}
