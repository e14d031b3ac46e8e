package veldaren.plaf;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Drawing helpers. */
public class GraphicsUtils {
    /** Draws antialiased text with its baseline at y. */
    public static void drawText(Graphics2D g, String text, int x, int y) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.drawString(text, x, y);
    }
}
