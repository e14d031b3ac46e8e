package jclient;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** A newly selected order type sends an order-entry update. */
class ItemStateHandler implements ItemListener {
  private final RapidOrderPanel panel;

  ItemStateHandler(RapidOrderPanel panel) {
    this.panel = panel;
  }

  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      RapidOrderPanel.priceTimerOf(panel).schedule();
    }
  }
}
