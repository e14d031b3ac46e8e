/*
 * Paints a filled triangle inside a 9 by 9 box in the host component's foreground color.
 */
package feature.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/** A small triangle pointing in a SwingConstants direction. */
public class ArrowIcon implements Icon {
    /**
     * Starts pointing down.
     */
    private int direction = SwingConstants.SOUTH;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(c.getForeground());
        // SOUTH gives corners (x,y+2), (x+8,y+2) and (x+4,y+7), pointing down; every other value
        // points right.
        if (direction == SwingConstants.SOUTH) g.fillPolygon(new int[] {x, x + 8, x + 4}, new int[] {y + 2, y + 2, y + 7}, 3);
        else g.fillPolygon(new int[] {x + 2, x + 7, x + 2}, new int[] {y, y + 4, y + 8}, 3);
    }

    public int getIconWidth() {
        return 9;
    }

    public int getIconHeight() {
        return 9;
    }
}
