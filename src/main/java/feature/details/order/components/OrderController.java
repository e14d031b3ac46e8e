package feature.details.order.components;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JOptionPane;

import ji18n.Language;
import jclient.Order;
import jclient.OrderManager;
import jfix.FixMessage;
import jfix.FixOrderState;
import jsetting.OrderWizardMode;
import trader.order.OrderTracker;

/**
 * Sends the panel's orders and cancels, and follows its current order: every change goes to the
 * event tracker, a cancel to the cancel tracker and a change of the executed quantity to the
 * modify tracker.
 */
class OrderController implements Observer {
  final OrderTracker events = new OrderTracker();
  final OrderTracker cancels = new OrderTracker();
  final OrderTracker modifies = new OrderTracker();
  private final OrderManager manager;
  private final OrderSettings settings;
  private Order current;
  private int executed;

  OrderController(OrderManager manager, OrderSettings settings) {
    this.manager = manager;
    this.settings = settings;
  }

  /** Places a new order, which becomes the current one; with the wizard on, once the user confirms it. */
  void submit(Order order) {
    if (settings.wizardMode == OrderWizardMode.ALWAYS && JOptionPane.showConfirmDialog(null, order.toString(),
        Language.get("Send order?"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
    setCurrentOrder(order);
    manager.place(order);
  }

  /** Sends a cancel request. */
  void submit(FixMessage cancel) {
    manager.submit(cancel);
  }

  Order getCurrentOrder() {
    return current;
  }

  void setCurrentOrder(Order order) {
    if (order == current) return;
    if (current != null) current.removeObserver(this);
    current = order;
    if (order == null) return;
    executed = order.getExecutedQuantity();
    order.addObserver(this);
    events.fire(order);
  }

  public void update(Observable o, Object arg) {
    Order order = (Order)arg;
    events.fire(order);
    if (order.getState() == FixOrderState.I) cancels.fire(order);
    if (order.getExecutedQuantity() != executed) {
      executed = order.getExecutedQuantity();
      modifies.fire(order);
    }
  }
}
