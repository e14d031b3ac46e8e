package feature.details.order.components;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A panel scrolling its view; the vertical bar shows arrows when there is more above or below. */
class ScrollPane extends JPanel {
  private final JScrollPane scroll;

  ScrollPane(Component view) {
    super(new BorderLayout());
    scroll = new JScrollPane(view);
    scroll.getVerticalScrollBar().setUI(new ScrollBarWithIndicatorUI());
    add(scroll);
  }

  static JScrollPane getScrollPane(ScrollPane pane) {
    return pane.scroll;
  }
}
