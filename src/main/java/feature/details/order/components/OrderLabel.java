package feature.details.order.components;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shows the current order's symbol and state; hidden while there is none or it is not sent. */
class OrderLabel extends JPanel {
  private final JLabel descriptionLabel = new JLabel();
  private final JLabel stateLabel = new JLabel();
  private final OrderController controller;
  private final OrderSettings settings;
  private final OrderStateListener listener = new OrderStateListener(this);

  OrderLabel(OrderController controller, OrderSettings settings) {
    super(new FlowLayout(FlowLayout.LEFT));
    this.controller = controller;
    this.settings = settings;
    add(descriptionLabel);
    add(stateLabel);
    controller.events.addListener(listener);
    setVisible(false);
  }

  OrderController getController() {
    return controller;
  }

  OrderSettings getSettings() {
    return settings;
  }

  static JLabel getStateLabel(OrderLabel label) {
    return label.stateLabel;
  }

  static JLabel getDescriptionLabel(OrderLabel label) {
    return label.descriptionLabel;
  }

  /** Shows the current order again, e.g. after the settings changed. */
  static void update(OrderLabel label) {
    jclient.Order order = label.controller.getCurrentOrder();
    if (order == null) {
      label.setVisible(false);
      return;
    }
    label.descriptionLabel.setText(order.toString());
    label.listener.orderUpdated(label.controller.events, order);
  }
}
