package jclient;

import javax.swing.JTextField;

/** Puts the market price in the limit field while a quote is held and the field is enabled and empty. */
class PriceTask implements Runnable {
  private final RapidOrderPanel panel;
  private final double price;

  PriceTask(RapidOrderPanel panel, double price) {
    this.panel = panel;
    this.price = price;
  }

  public void run() {
    JTextField limit = RapidOrderPanel.limitFieldOf(panel);
    if (RapidOrderPanel.quoteOf(panel) != null && limit.isEnabled() && limit.getText().length() == 0) {
      limit.setText(panel.adjustPrice(String.valueOf(price), 0));
    }
  }
}
