package trader.common;

import java.awt.Component;

import javax.swing.JScrollBar;

/** Sizes of standard components. */
public class UiMetrics {
    private static final JScrollBar scrollBar = new JScrollBar(JScrollBar.VERTICAL);

    /** A vertical scroll bar at its preferred size. */
    public static Component getScrollBar() {
        scrollBar.setSize(scrollBar.getPreferredSize());
        return scrollBar;
    }
}
