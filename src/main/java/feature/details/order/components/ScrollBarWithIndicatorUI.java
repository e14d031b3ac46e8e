/*
 * Draws a vertical scroll bar with an extra strip on its left. An up arrow icon shows at the top
 * while the value is above the minimum, and a down arrow shows at the bottom while value plus
 * extent is below the maximum. The vertical layout moves the track, thumb and both buttons right
 * by BUTTON_OFFSET to free that strip, and the preferred width grows by the same amount. A custom
 * track listener steps the value by one unit on presses over the icon areas and switches the icon
 * borders as the mouse moves; paint then draws the current borders. The value is read through
 * BasicScrollBarUI's declared getValue(JScrollBar) by reflection when possible, and otherwise from
 * the scroll bar.
 */
package feature.details.order.components;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicScrollBarUI;

import veldaren.plaf.JtsScrollBarUI;

import trader.common.ImageKeys;

public class ScrollBarWithIndicatorUI extends JtsScrollBarUI {

    private static final int GAP = 10;
    /**
     * Width and height of each arrow icon, in pixels.
     */
    private static final int ICON_SIZE = 24;
    /**
     * Width of the left strip kept for the icons; the track, thumb and buttons move right by this
     * many pixels.
     */
    private static final int BUTTON_OFFSET = 29;
    /**
     * Side of the square cell around an icon: 24 + 4 = 28 pixels, which leaves a 2-pixel margin on
     * each side of the icon drawn at offset 2.
     */
    private static final int BORDER_SIZE = ICON_SIZE + 4;

    private static final Image downImage = ImageKeys.ARROW_DOWN.getImage(ICON_SIZE);
    /**
     * The up arrow is the down arrow image flipped vertically, so both icons share one size.
     */
    private static final Image upImage = ImageKeys.flipVertically(downImage);

    /**
     * Reflective handle on BasicScrollBarUI.getValue(JScrollBar). It is null when the lookup or
     * setAccessible failed, and readValue then falls back to the scroll bar.
     */
    private final Method m_valueAccessor;

    private static final Border raisedBorder;
    private static final Border loweredBorder;
    private static final Border emptyBorder;

    /**
     * Borders drawn around the up and down icons. The track listener replaces them on mouse moves
     * and releases, and paintIndicator draws whichever are current; both start empty.
     */
    private Border m_upBorder = emptyBorder;
    private Border m_downBorder = emptyBorder;

    static {
        // The empty border is 2 pixels on each side, matching the icons' 2-pixel offset from the
        // cell edge.
        emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        raisedBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);
        loweredBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    }

    /**
     * Looks up the accessor once for each UI instance. Any exception, such as a missing method or
     * a refused setAccessible, is swallowed and leaves the accessor null.
     */
    public ScrollBarWithIndicatorUI() {
        Method valueAccessor = null;
        try {
            valueAccessor = BasicScrollBarUI.class.getDeclaredMethod("getValue", JScrollBar.class);
            valueAccessor.setAccessible(true);
        } catch (Exception e) {
            // without the accessor the scroll bar's own value is used
        }
        m_valueAccessor = valueAccessor;
    }

    /**
     * Starts from scrollBar.getValue(). It replaces that with the accessor's result only when an
     * accessor exists and the call succeeds, so a failed invoke still returns the plain value.
     */
    private int readValue(JScrollBar scrollBar) {
        int value = scrollBar.getValue();
        final Method accessor = m_valueAccessor;
        if (accessor == null) {
            return value;
        }
        try {
            value = (Integer)accessor.invoke(this, scrollBar);
        } catch (Exception ignore) { ; }
        return value;
    }

    @Override
    protected BasicScrollBarUI.TrackListener createTrackListener() {
        return new TrackListener();
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // The indicator is painted after the default scroll bar, so the icons and their borders
        // appear on top of it.
        super.paint(g, c);
        paintIndicator(g);
    }

    /**
     * Draws only on vertical bars. For example, with minimum 0, maximum 100 and extent 20, a value
     * of 30 draws the up icon at (2,2), since 30 > 0. Because 30 + 20 = 50 < 100, it also draws
     * the down icon. At value 80, 80 + 20 = 100 reaches the maximum, so the down icon is skipped.
     */
    private void paintIndicator(Graphics g) {
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            int scrollValue = readValue(scrollbar);
            if (scrollValue > scrollbar.getMinimum()) {
                g.drawImage(upImage, 2, 2, ICON_SIZE, ICON_SIZE, null);
                m_upBorder.paintBorder(scrollbar, g, 0, 0, BORDER_SIZE , BORDER_SIZE);
            }
            if (scrollValue + scrollbar.getModel().getExtent() >= scrollbar.getMaximum()) {
                return;
            }
            // The down icon sits 2 pixels above the bar's bottom edge. Its border starts 2 pixels
            // higher still, so the 28-pixel cell ends exactly at the bottom.
            int y = scrollbar.getBounds().height - ICON_SIZE - 2;
            g.drawImage(downImage, 2, y, ICON_SIZE, ICON_SIZE, null);
            m_downBorder.paintBorder(scrollbar, g, 0, y - 2 , BORDER_SIZE, BORDER_SIZE);
        }
    }

    @Override
    protected void layoutVScrollbar(JScrollBar sb) {
        super.layoutVScrollbar(sb);
        if (trackRect.width >= BUTTON_OFFSET) {
            trackRect = new Rectangle(
                trackRect.x + BUTTON_OFFSET,
                trackRect.y,
                trackRect.width - BUTTON_OFFSET,
                trackRect.height
            );
        }
        if (thumbRect.width >= BUTTON_OFFSET) {
            thumbRect = new Rectangle(
                thumbRect.x + BUTTON_OFFSET,
                thumbRect.y,
                thumbRect.width - BUTTON_OFFSET,
                thumbRect.height
            );
        }
        // The arrow buttons are components, so their new bounds go through setBounds instead of
        // replacing a rectangle field.
        Rectangle rect = decrButton.getBounds();
        if (rect.width >= BUTTON_OFFSET) {
            decrButton.setBounds(new Rectangle(
                rect.x + BUTTON_OFFSET,
                rect.y,
                rect.width - BUTTON_OFFSET,
                rect.height
            ));
        }
        rect = incrButton.getBounds();
        if (rect.width >= BUTTON_OFFSET) {
            incrButton.setBounds(new Rectangle(
                rect.x + BUTTON_OFFSET,
                rect.y,
                rect.width - BUTTON_OFFSET,
                rect.height
            ));
        }
    }

    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension size = super.getPreferredSize(c);
        if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
            int value = readValue(scrollbar);
            if (value > scrollbar.getMinimum() || value < scrollbar.getMaximum()) {
                size = new Dimension(size.width + BUTTON_OFFSET,  size.height);
            }
        }
        return size;
    }

    /**
     * Each override calls the inherited handler first, then adds the icon-area handling for
     * vertical bars.
     */
    private class TrackListener extends JtsScrollBarUI.TrackListener {

        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            if (e.getButton() == MouseEvent.BUTTON1 && scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                // A press on the up arrow's cell in the left strip steps up one unit, unless
                // already at the minimum. Otherwise a press within ICON_SIZE of the bottom inset
                // steps down one unit.
                if (e.getX() <= BUTTON_OFFSET && e.getY() <= BORDER_SIZE) {
                    // The minimum test uses readValue, while the one-unit step is taken from
                    // getValue, so a value of 5 becomes 4.
                    int scrollValue = readValue(scrollbar);
                    if (scrollValue > scrollbar.getMinimum()) {
                        scrollbar.setValue(scrollbar.getValue() - 1);
                    }
                } else {
                    Insets insets = scrollbar.getInsets();
                    // The down area has no x test, so it spans the whole width. For example, with
                    // height 300 and a bottom inset of 2, the bottom is 300 - 24 - 2 = 274, and
                    // any left press at y 274 or lower steps down.
                    int bottom = scrollbar.getBounds().height - ICON_SIZE - (insets == null ? 0 : insets.bottom);
                    if (e.getY() >= bottom) {
                        scrollbar.setValue(scrollbar.getValue() + 1);
                    }
                }
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            super.mouseReleased(e);
            m_upBorder = emptyBorder;
            m_downBorder = emptyBorder;
            scrollbar.repaint();
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            super.mouseMoved(e);
            if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                // Over the top icon cell the up border is lowered. Both are cleared when already
                // at the minimum.
                if (e.getX() <= BORDER_SIZE && e.getY() <= BORDER_SIZE) {
                    int scrollValue = readValue(scrollbar);
                    if (scrollValue > scrollbar.getMinimum()) {
                        if (e.getY() <= BORDER_SIZE) {
                            m_upBorder = loweredBorder;
                            m_downBorder = emptyBorder;

                        } else {
                            m_upBorder = raisedBorder;
                            m_downBorder = emptyBorder;
                        }
                    } else {
                        m_upBorder = emptyBorder;
                        m_downBorder = emptyBorder;
                    }
                } else {
                    Insets insets = scrollbar.getInsets();
                    // Unlike the press area, this bottom area is BORDER_SIZE tall. With height 300
                    // and an inset of 2, the bottom is 272, so moving at y 272 or lower lowers the
                    // down border.
                    int bottom = scrollbar.getBounds().height - BORDER_SIZE - (insets == null ? 0 : insets.bottom);
                    if (e.getY() >= bottom) {
                        m_upBorder = emptyBorder;
                        m_downBorder = loweredBorder;
                    } else {
                        m_upBorder = emptyBorder;
                        m_downBorder = emptyBorder;
                    }
                }
                // Repainting after each move lets paint show the borders chosen just above.
                scrollbar.repaint();
            }
        }
    }
}
