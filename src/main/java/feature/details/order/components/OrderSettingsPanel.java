/*
 * Lets the user pick the order wizard mode and how an order's state shows, writing both choices
 * straight into the shared OrderSettings and then asking OrderLabel to update. Both combo boxes
 * report to the same listener, so a change to either one rewrites both settings from the current
 * selections.
 */
package feature.details.order.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jclient.ClientApp;
import jsetting.OrderWizardMode;

/** The order panel's page of the general settings: order wizard and state display. */
class OrderSettingsPanel extends JPanel implements ActionListener {
  final JComboBox wizard = new JComboBox(new Object[] {
      new OrderWizardItem(OrderWizardMode.NEVER, "Never"), new OrderWizardItem(OrderWizardMode.ALWAYS, "Always") });
  final JComboBox display = new JComboBox(new String[] { "Colored text", "Colored background" });
  private final OrderSettings settings;
  private final OrderLabel label;

  OrderSettingsPanel(OrderSettings settings, OrderLabel label) {
    this.settings = settings;
    this.label = label;
    add(new JLabel("Order wizard"));
    add(wizard);
    add(new JLabel("State"));
    add(display);
    wizard.addActionListener(this);
    display.addActionListener(this);
  }

  ClientApp getApplication() {
    return ClientApp.getInstance();
  }

  public void actionPerformed(ActionEvent e) {
    // The cast holds because every item put in the wizard box is an OrderWizardItem.
    settings.wizardMode = ((OrderWizardItem)wizard.getSelectedItem()).getMode();
    // The combo's item order makes the index the mode itself: "Colored text" gives 0 and "Colored
    // background" gives 1.
    settings.displayMode = display.getSelectedIndex();
    // This runs only after both settings are written, so the label reads the new values.
    OrderLabel.update(label);
  }
}
