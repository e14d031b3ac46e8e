/*
 * Shows a diagonal grip that moves the divider of the JSplitPane enclosing its owner. A Drag
 * listener passes each press and drag to dragged, which keeps the last screen y. A press only
 * records it, and each later drag shifts the divider by the distance moved since.
 */
package feature.ui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/** A grip that moves the divider of the split pane around its owner while dragged. */
public class ResizeHandle extends JComponent {
    final Component owner;
    private int lastY;

    public ResizeHandle(Component owner) {
        this.owner = owner;
        setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
        Drag drag = new Drag(this);
        addMouseListener(drag);
        addMouseMotionListener(drag);
    }

    public void setActive(boolean active) {
        setEnabled(active);
        repaint();
    }

    void dragged(MouseEvent e, boolean start) {
        if (!isEnabled()) return;
        int y = e.getYOnScreen();
        JSplitPane split = (JSplitPane)SwingUtilities.getAncestorOfClass(JSplitPane.class, owner);
        // Screen coordinates keep the distance right while the handle itself moves with the
        // divider; e.g. divider 200, lastY 500 and y 512 set the divider to 212.
        if (!start && split != null) split.setDividerLocation(split.getDividerLocation() + y - lastY);
        lastY = y;
    }

    protected void paintComponent(Graphics g) {
        g.setColor(isEnabled() ? getForeground() : getBackground());
        // Draws lines every 4 pixels across the bottom-right corner, in the background color while
        // disabled.
        for (int i = 4; i < getHeight(); i += 4) g.drawLine(getWidth() - i, getHeight() - 2, getWidth() - 2, getHeight() - i);
    }
}

/** Follows the mouse over a resize handle. */
class Drag extends MouseAdapter {
    final ResizeHandle handle;

    Drag(ResizeHandle handle) {
        this.handle = handle;
    }

    public void mousePressed(MouseEvent e) {
        handle.dragged(e, true);
    }

    public void mouseDragged(MouseEvent e) {
        handle.dragged(e, false);
    }
}
