package feature.details.order.components;

import javax.swing.JFrame;

/** A window with an order panel; closing it stops the panel following the orders. */
public class OrderWindow extends JFrame {
  final OrderPanel panel = new OrderPanel();

  public OrderWindow() {
    super("Orders");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().add(panel);
    pack();
  }

  public void dispose() {
    panel.dispose();
    super.dispose();
  }
}
