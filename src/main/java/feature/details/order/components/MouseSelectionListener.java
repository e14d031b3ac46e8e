/*
 * Reports a mouse release over an order table as a selection to the table's listener, then moves
 * keyboard focus to that table. Entering and leaving the table set or clear its mouse-over flag
 * and refresh its background to match.
 */
package feature.details.order.components;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MouseSelectionListener extends MouseAdapter {

  final OrderTable table;

  MouseSelectionListener(OrderTable table) {
    super();
    this.table = table;
  }

  public void mouseReleased(MouseEvent e) {
    Point p = e.getPoint();
    // The point is in the table's own coordinates, so a release that ends outside the table's
    // bounds, as after dragging away, selects nothing. Nothing is selected either when no listener
    // is set.
    if (p.x < 0 || p.y < 0 || p.x >= table.getWidth() ||
        p.y >= table.getHeight() ||
        OrderTable.getListener(table) == null) return;
    OrderTable.getListener(table).tableSelected(table);
    table.requestFocus();
  }

  public void mouseEntered(MouseEvent e) {
    OrderTable.setMouseOver(table, true);
    OrderTable.refreshBackground(table);
  }

  public void mouseExited(MouseEvent e) {
    OrderTable.setMouseOver(table, false);
    OrderTable.refreshBackground(table);
  }

}
