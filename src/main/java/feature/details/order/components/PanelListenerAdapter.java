/*
 * Routes order table callbacks to the scroll pane. A selected table is selected in the pane, and
 * next or previous moves the pane's selection relative to the table that raised the call.
 */
package feature.details.order.components;

class PanelListenerAdapter implements OrderTableListener {

  final OrderScrollPane scrollPane;

  PanelListenerAdapter(OrderScrollPane scrollPane) {
    this.scrollPane = scrollPane;
  }

  public void tableSelected(OrderTable table) {
    OrderScrollPane.select(scrollPane, table);
  }

  public void nextTable(OrderTable table) {
    scrollPane.selectNext(table);
  }

  public void previousTable(OrderTable table) {
    scrollPane.selectPrevious(table);
  }
}
