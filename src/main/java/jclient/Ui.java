package jclient;

import talrenex.history.CompletedOrdersBlinkingMgr;

/** The session's shared user-interface services: the blinking of the completed-orders toolbars. */
public class Ui {
  private CompletedOrdersBlinkingMgr toolbars;

  public synchronized CompletedOrdersBlinkingMgr toolbars() {
    if (toolbars == null) toolbars = new CompletedOrdersBlinkingMgr();
    return toolbars;
  }
}
