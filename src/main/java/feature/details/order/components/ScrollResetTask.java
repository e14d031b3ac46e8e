/*
 * Sets the vertical scroll bar's model to 0 without checking it first, then repaints. The
 * horizontal bar keeps its position.
 */
package feature.details.order.components;

class ScrollResetTask implements Runnable {

  final OrderScrollPane scrollPane;

  ScrollResetTask(OrderScrollPane scrollPane) {
    this.scrollPane = scrollPane;
  }

  public void run() {
    OrderScrollPane.getScrollPane(scrollPane)
        .getVerticalScrollBar().getModel().setValue(0);
    scrollPane.repaint();
  }

}
