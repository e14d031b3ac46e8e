package feature.details.order.components;

import jclient.TraderSession;

/** What the user may do from the order panel. */
class OrderPermissions {
  /** Orders can be sent while the session is connected. */
  boolean canTrade() {
    return TraderSession.getInstance().isConnected();
  }
}
