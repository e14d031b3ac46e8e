/*
 * Turns unmodified Down and Up key presses on an order table into next-table and previous-table
 * calls on that table's listener. Those two keys are consumed so later key handling skips them,
 * and every other key passes through untouched.
 */
package feature.details.order.components;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyNavigationListener extends KeyAdapter {

  final OrderTable table;

  KeyNavigationListener(OrderTable table) {
    super();
    this.table = table;
  }

  @Override
  public void keyPressed(KeyEvent event) {
    // Any held modifier, such as Shift or Ctrl, or a table with no listener set leaves the key to
    // normal handling.
    if (event.getModifiers() != 0 || OrderTable.getListener(table) == null) return; //return immediately
    int code = event.getKeyCode();
    if (code == KeyEvent.VK_DOWN) {
      OrderTable.getListener(table).nextTable(table);
      event.consume();
      return;
    } else if (code == KeyEvent.VK_UP) {
      OrderTable.getListener(table).previousTable(table);
      event.consume();
      return;
    }
  }

}
