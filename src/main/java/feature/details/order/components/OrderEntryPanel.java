package feature.details.order.components;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** The order entry: symbol, quantity, limit and stop, the order buttons and Reset. */
class OrderEntryPanel extends JPanel {
  final JTextField symbol = new JTextField(6);
  final JTextField quantity = new JTextField(5);
  final JTextField limit = new JTextField(6);
  final JTextField stop = new JTextField(6);
  /** The order goes to the algo engine rather than straight to the market. */
  final javax.swing.JCheckBox algo = new javax.swing.JCheckBox("Algo");
  private final OrderPanel panel;

  OrderEntryPanel(OrderPanel panel) {
    this.panel = panel;
    add(new JLabel("Symbol"));
    add(symbol);
    add(new JLabel("Quantity"));
    add(quantity);
    add(new JLabel("Limit"));
    add(limit);
    add(new JLabel("Stop"));
    add(stop);
    add(algo);
    add(new JButton(new BuyAction(panel, "Buy")));
    add(new JButton(new SellAction(panel, "Sell")));
    add(new JButton(panel.cancelAction));
    JButton reset = new JButton("Reset");
    reset.addActionListener(new ResetButtonListener(this));
    add(reset);
    reset(this);
  }

  /** Blank price fields and the default quantity; the order tables scroll back to their origin. */
  static void reset(OrderEntryPanel p) {
    p.symbol.setText("");
    p.quantity.setText(String.valueOf(p.panel.settings.defaultQuantity));
    p.limit.setText("");
    p.stop.setText("");
    SwingUtilities.invokeLater(new ScrollOriginTask(p.panel.scrollPane));
  }

  /** The price in a field; Double.MAX_VALUE when it is blank. */
  static double price(JTextField field) {
    String text = field.getText().trim();
    return text.length() == 0 ? Double.MAX_VALUE : Double.parseDouble(text);
  }
}
