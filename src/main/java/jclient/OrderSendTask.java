package jclient;

import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

import jcolumn.SpeedSettings;
import ji18n.Language;

/**
 * Sends (or only stages) a rapid order through the session's order manager and records it under its key. An
 * unconfirmed task, or the ASK submit option, or the "confirm.orders" order option asks first.
 */
class OrderSendTask extends OrderTask {
  private final RapidOrderPanel panel;
  private final List placed;
  private final boolean stageOnly;
  private final Properties options;
  private final double limitPrice;
  private final double stopPrice;
  private final SecurityQuote quote;

  OrderSendTask(RapidOrderPanel panel, OrderInfo info, List placed, boolean stageOnly, Properties options,
                double limitPrice, double stopPrice, OrderCreator creator, SecurityQuote quote) {
    this.panel = panel;
    this.placed = placed;
    this.stageOnly = stageOnly;
    this.options = options;
    this.limitPrice = limitPrice;
    this.stopPrice = stopPrice;
    this.creator = creator;
    this.quote = quote;
  }

  boolean send(TraderSession session, OrderInfo info) {
    Order order = new Order(info.symbol, creator.getAction(), creator.getTotalQuantity(),
            creator.getLimitPrice() != Double.MAX_VALUE ? limitPrice : Double.MAX_VALUE,
            creator.getStopPrice() != Double.MAX_VALUE ? stopPrice : Double.MAX_VALUE, creator.getAccount(), "RAPID");
    boolean ask = !confirmed || submitOption == SpeedSettings.ASK || "true".equals(options.getProperty("confirm.orders"));
    if (ask && JOptionPane.showConfirmDialog(panel, Language.get("Transmit") + " " + order + "?", "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return false;
    }
    info.writeTo(order.getExtraFields());
    creator.writeTo(order.getExtraFields());
    if (!SecurityQuote.isEmpty(quote)) {
      order.setQuote(quote);
      order.getExtraFields().add(6008, new Integer(quote.getContractId()));
    }
    // A staged order is kept under its key without being sent.
    if (!stageOnly && !session.getOrderManager().place(order)) {
      return false;
    }
    placed.add(order);
    return true;
  }
}
