/*
 * When run, asks the order manager of the TraderSession singleton to refresh.
 */
package feature.details.order.components;

import jclient.TraderSession;

class RefreshTask implements Runnable {

  public void run() {
    TraderSession.getInstance().
              getOrderManager().refresh();
  }
}
