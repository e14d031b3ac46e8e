package feature.details.order.components;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import feature.details.order.FocusHandler;
import feature.details.order.NavigationEvent;
import ji18n.Language;
import jattrib.attribs.TradingToolId;
import jclient.ClientApp;
import jclient.Order;
import jclient.OrderManager;
import jclient.TraderSession;
import jfix.FixMessage;
import jutils.ComboUtils;
import pelbetec.selection.ComponentHolder;
import pelbetec.selection.SelectionFilter;

/**
 * The order details panel: order entry with Buy, Sell and Cancel, the current order's state, and
 * the session's orders in stacked tables (working orders, then all sent orders). Ctrl+Down and
 * Ctrl+Up move between the tables, Escape ends the navigation.
 */
public class OrderPanel extends JPanel implements jclient.OrderEventListener, ListSelectionListener, ActionListener {
  final OrderSettings settings = new OrderSettings();
  final CancelAction cancelAction = new CancelAction(this, "Cancel");
  final OrderScrollPane scrollPane;
  final OrderLabel label;
  final OrderSettingsPanel settingsPanel;
  final OrderEntryPanel entry;
  private final OrderManager manager = TraderSession.getInstance().getOrderManager();
  private final OrderController controller = new OrderController(manager, settings);
  private final OrderPermissions permissions = new OrderPermissions();
  private final List handlers = new ArrayList();

  public OrderPanel() {
    super(new BorderLayout());
    scrollPane = new OrderScrollPane(new OrderTable[] {
        new OrderTable("Working orders", new ActiveRowFilter(),
            new RowField[] { new RowSizeField(), new RowPriceField(), new RowStatusField(), new RowTimeField() }),
        new OrderTable("All orders", new VisibleRowFilter(),
            new RowField[] { new RowQuantityField(), new RowVolumeField(), new RowStatusField(), new RowDeltaField() }) }, this);
    label = new OrderLabel(controller, settings);
    settingsPanel = new OrderSettingsPanel(settings, label);
    entry = new OrderEntryPanel(this);
    controller.events.addListener(new OrderEventListener(this));
    controller.cancels.addListener(new OrderCancelListener(this));
    controller.modifies.addListener(new OrderModifyListener(this));
    handlers.add(new NavigationKeyHandler(scrollPane));
    handlers.add(new NavigationStateListener(this));
    handlers.add(new OrderLabelUpdater(label));
    registerKeyboardAction(this, "" + NavigationEvent.NEXT, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    registerKeyboardAction(this, "" + NavigationEvent.PREVIOUS, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    registerKeyboardAction(this, "" + NavigationEvent.CANCEL, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    JPanel top = new JPanel(new BorderLayout());
    top.add(entry, BorderLayout.NORTH);
    top.add(label, BorderLayout.WEST);
    JPanel tools = new JPanel();
    JButton refresh = new JButton("Refresh");
    refresh.setActionCommand("refresh");
    refresh.addActionListener(this);
    tools.add(refresh);
    JButton settingsButton = new JButton(new GeneralSettingsAction(settingsPanel));
    settingsButton.setText("Settings...");
    tools.add(settingsButton);
    top.add(tools, BorderLayout.EAST);
    add(top, BorderLayout.NORTH);
    add(scrollPane);
    ClientApp.getInstance().getSettingsDialogs().register("GeneralSettings", settingsPanel);
    manager.addOrderListener(this);
    scrollPane.reload(manager.getOrders());
    updateFocus(this);
  }

  OrderPermissions getPermissions() {
    return permissions;
  }

  OrderController getController() {
    return controller;
  }

  /** Tells the navigation handlers. */
  void navigate(int type) {
    NavigationEvent event = new NavigationEvent(type);
    for (int i = 0; i < handlers.size(); i++) ((FocusHandler)handlers.get(i)).navigate(event);
  }

  /** Keyboard navigation, and the Refresh button: the order cache is asked again, the tables scroll to the top. */
  public void actionPerformed(ActionEvent e) {
    if (!"refresh".equals(e.getActionCommand())) {
      navigate(Integer.parseInt(e.getActionCommand()));
      return;
    }
    new RefreshTask().run();
    SwingUtilities.invokeLater(new ScrollResetTask(scrollPane));
  }

  /** The order selected in a table becomes the current order; a table's cleared selection chooses none. */
  public void valueChanged(ListSelectionEvent e) {
    Order order = scrollPane.getSelectedOrder(e.getSource());
    if (e.getValueIsAdjusting() || order == null || order == controller.getCurrentOrder()) return;
    controller.setCurrentOrder(order);
    navigate(NavigationEvent.SELECTED);
  }

  public void orderReceived(Order order, boolean silent) {
    scrollPane.reload(manager.getOrders());
  }

  public void orderChanged(Order order) {
    scrollPane.reload(manager.getOrders());
  }

  public void cleared() {
    scrollPane.reload(manager.getOrders());
  }

  /** Stops following the session's orders. */
  public void dispose() {
    manager.removeOrderListener(this);
    controller.setCurrentOrder(null);
  }

  private static Order newOrder(OrderPanel panel, char side) {
    OrderEntryPanel e = panel.entry;
    return new Order(e.symbol.getText().trim().toUpperCase(), side, Integer.parseInt(e.quantity.getText().trim()),
        OrderEntryPanel.price(e.limit), OrderEntryPanel.price(e.stop), null, e.algo.isSelected() ? TradingToolId.ALGO : TradingToolId.MANUAL);
  }

  /** False, after telling the user and focusing the field, when the symbol or the quantity is missing. */
  static boolean validateOrder(OrderPanel panel) {
    if (ComboUtils.isEmpty(panel.entry.symbol.getText().trim())) {
      ComboUtils.showMessage(panel, Language.get("You_must_enter_a_symbol"));
      panel.entry.symbol.requestFocus();
      return false;
    }
    if (ComboUtils.isEmpty(panel.entry.quantity.getText().trim())) {
      ComboUtils.showMessage(panel, Language.get("You_must_enter_the_number_of_shares"));
      panel.entry.quantity.requestFocus();
      return false;
    }
    return true;
  }

  static Order getBuyOrder(OrderPanel panel) {
    return newOrder(panel, '1');
  }

  static Order getSellOrder(OrderPanel panel) {
    return newOrder(panel, '2');
  }

  static FixMessage getCancelRequest(OrderPanel panel) {
    return panel.manager.cancelRequest(panel.controller.getCurrentOrder());
  }

  /**
   * Selects the current order in the tables, or none while they do not show it yet (a reload would
   * make the order selected before current again); Cancel is enabled only for a working order.
   */
  static void updateFocus(OrderPanel panel) {
    Order order = panel.controller.getCurrentOrder();
    if (order != null && panel.scrollPane.selectOrder(order) == null) OrderScrollPane.cancelNavigation(panel.scrollPane);
    panel.cancelAction.setEnabled(order != null && order.getQuote() != null
        && SelectionFilter.WORKING_ORDER.matches(new ComponentHolder(order, null)));
  }

  static void onOrderEvent(OrderPanel panel, Order order) {
    panel.navigate(NavigationEvent.UPDATED);
  }

  /** A cancelled order cannot be cancelled again. */
  static void onOrderCancel(OrderPanel panel, Order order) {
    panel.cancelAction.setEnabled(false);
  }

  /** A fill changed the order: the tables show the new quantities. */
  static void onOrderModify(OrderPanel panel, Order order) {
    panel.scrollPane.reload(panel.manager.getOrders());
  }
}
