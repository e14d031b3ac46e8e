/*
 * Scrolls the wrapped pane back to its top-left origin and repaints it. Each scroll bar's model is
 * set to 0 only when its value is above 0, so a bar already at the origin is not set again.
 */
package feature.details.order.components;

class ScrollOriginTask implements Runnable {
    final ScrollPane scrollPane;

    ScrollOriginTask(ScrollPane scrollPane) {
        this.scrollPane = scrollPane;
    }

    public void run() {
        if (ScrollPane.getScrollPane(scrollPane).
                getVerticalScrollBar().getModel().getValue() > 0) {
            ScrollPane.getScrollPane(scrollPane).
                    getVerticalScrollBar().getModel().setValue(0);
        }
        if (ScrollPane.getScrollPane(scrollPane).
                getHorizontalScrollBar().getModel().getValue() > 0) {
            ScrollPane.getScrollPane(scrollPane).
                    getHorizontalScrollBar().getModel().setValue(0);
        }
        // The repaint runs even when neither bar had to move.
        scrollPane.repaint();
    }

}
