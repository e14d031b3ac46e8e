package feature.details.order.components;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionListener;

import jclient.Order;
import pelbetec.selection.TableSelectionBinder;

/** The stacked order tables, with one selection across them. */
class OrderScrollPane extends ScrollPane {
  private final OrderTable[] tables;
  private final TableSelectionBinder binder;

  OrderScrollPane(OrderTable[] tables, ListSelectionListener selection) {
    super(stack(tables));
    this.tables = tables;
    binder = new TableSelectionBinder(selection);
    PanelListenerAdapter adapter = new PanelListenerAdapter(this);
    for (int i = 0; i < tables.length; i++) {
      tables[i].setListener(adapter);
      binder.addTable(tables[i]);
    }
  }

  private static JPanel stack(OrderTable[] tables) {
    JPanel box = new JPanel();
    box.setLayout(new javax.swing.BoxLayout(box, javax.swing.BoxLayout.Y_AXIS));
    for (int i = 0; i < tables.length; i++) {
      box.add(tables[i].getTableHeader());
      box.add(tables[i]);
      box.add(Box.createVerticalStrut(4));
    }
    return box;
  }

  void reload(Order[] orders) {
    for (int i = 0; i < tables.length; i++) tables[i].reload(orders);
  }

  /** The table showing the order, with its row selected; null when none shows it. */
  OrderTable selectOrder(Order order) {
    for (int i = 0; i < tables.length; i++) {
      if (tables[i].getSelectedOrder() == order || tables[i].selectOrder(order)) return tables[i];
    }
    return null;
  }

  /** The selected order in the table of the selection model. */
  Order getSelectedOrder(Object selectionModel) {
    for (int i = 0; i < tables.length; i++) {
      if (tables[i].getSelectionModel() == selectionModel) return tables[i].getSelectedOrder();
    }
    return null;
  }

  private int indexOf(OrderTable table) {
    for (int i = 0; i < tables.length; i++) if (tables[i] == table) return i;
    return -1;
  }

  /** The table with the focus; null when none has it, so the first step lands on the first table. */
  private OrderTable focused() {
    for (int i = 0; i < tables.length; i++) if (tables[i].isFocusOwner()) return tables[i];
    return null;
  }

  /** Gives the table the focus and its first row the selection, unless it already has one. */
  static void select(OrderScrollPane pane, OrderTable table) {
    table.requestFocus();
    if (table.getSelectedRow() < 0 && table.getRowCount() > 0) table.getSelectionModel().setSelectionInterval(0, 0);
  }

  void selectNext(OrderTable table) {
    select(this, tables[(indexOf(table) + 1) % tables.length]);
  }

  void selectPrevious(OrderTable table) {
    select(this, tables[(indexOf(table) + tables.length - 1) % tables.length]);
  }

  static void focusNextTable(OrderScrollPane pane) {
    pane.selectNext(pane.focused());
  }

  static void focusPreviousTable(OrderScrollPane pane) {
    pane.selectPrevious(pane.focused());
  }

  /** Ends navigation: no table keeps a selection. */
  static void cancelNavigation(OrderScrollPane pane) {
    for (int i = 0; i < pane.tables.length; i++) pane.tables[i].clearSelection();
  }
}
