/*
 * A single shared instance reports the look's label foreground colour on each call, or black when
 * the look sets none.
 */
package veldaren.plaf;

import java.awt.Color;

import javax.swing.UIManager;

/** The current look's colors. */
public class ThemeManager {
    private static final ThemeManager current = new ThemeManager();

    public static ThemeManager getCurrent() {
        return current;
    }

    public Color getTextColor() {
        Color c = UIManager.getColor("Label.foreground");
        return c != null ? c : Color.BLACK;
    }
}
