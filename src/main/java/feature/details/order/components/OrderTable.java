/*
 * Shows the orders its filter accepts as rows of a single read-only text column, one order per
 * row. It keeps a list of orders in step with the model's rows, so a selected table row maps back
 * to its Order. Selection is single-row, and keyboard and mouse listeners drive navigation. A
 * mouse-over flag decides the background colour.
 */
package feature.details.order.components;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jclient.Order;
import trader.common.data.table.TableRowFilter;

/** One of the stacked order tables: the orders its filter accepts, one line each. */
class OrderTable extends JTable {
  /**
   * The background while the mouse is over the table; otherwise it is white.
   */
  private static final Color HOVER = new Color(235, 240, 255);

  private final DefaultTableModel model;
  private final TableRowFilter filter;
  private final RowField[] fields;
  /**
   * Index i is the order shown in model row i, so reload must add to it and to the model together.
   */
  private final List orders = new ArrayList();
  private OrderTableListener listener;
  private boolean mouseOver;

  OrderTable(String title, TableRowFilter filter, RowField[] fields) {
    // A model with one column titled by the given title, no rows, and no editable cell.
    super(new DefaultTableModel(new Object[] { title }, 0) {
      public boolean isCellEditable(int row, int column) { return false; }
    });
    // getModel returns the model passed to super, so this cast holds.
    model = (DefaultTableModel)getModel();
    this.filter = filter;
    this.fields = fields;
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    addKeyListener(new KeyNavigationListener(this));
    // Ctrl+Up/Down go to the panel, which moves between the tables, rather than moving the row.
    getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK), "none");
    getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK), "none");
    addMouseListener(new MouseSelectionListener(this));
  }

  void setListener(OrderTableListener listener) {
    this.listener = listener;
  }

  /** Shows the orders the filter accepts, keeping the selected order selected. */
  void reload(Order[] all) {
    // The selection has to be read before the rows are cleared, because clearing them drops it.
    Order selected = getSelectedOrder();
    orders.clear();
    model.setRowCount(0);
    for (int i = 0; i < all.length; i++) {
      if (!filter.accept(all[i])) continue;
      orders.add(all[i]);
      model.addRow(new Object[] { RowField.line(fields, all[i]) });
    }
    // When the selected order is no longer accepted, this gives -1 and the table is left with no
    // selection.
    int row = orders.indexOf(selected);
    if (row >= 0) getSelectionModel().setSelectionInterval(row, row);
  }

  Order getSelectedOrder() {
    int row = getSelectedRow();
    // The bounds check keeps a stale selected row from indexing past the list.
    return row < 0 || row >= orders.size() ? null : (Order)orders.get(row);
  }

  /** Selects the order's row; false when the table does not show it. */
  boolean selectOrder(Order order) {
    int row = orders.indexOf(order);
    if (row >= 0) getSelectionModel().setSelectionInterval(row, row);
    return row >= 0;
  }

  static OrderTableListener getListener(OrderTable table) {
    return table.listener;
  }

  static void setMouseOver(OrderTable table, boolean over) {
    table.mouseOver = over;
  }

  /**
   * Applies the flag that setMouseOver stored, so it has to be called after that flag changes.
   */
  static void refreshBackground(OrderTable table) {
    table.setBackground(table.mouseOver ? HOVER : Color.WHITE);
  }
}
