/*
 * Looks up the UIManager colours "<key>.foreground" and "<key>.background" on each call. It falls
 * back to black and light gray when the current look defines none, so a changed look is picked up.
 */
package veldaren.plaf;

import java.awt.Color;

import javax.swing.UIManager;

/** The foreground and background colors of one kind of component, e.g. "Label". */
public class ComponentColors {
    private final String key;

    private ComponentColors(String key) {
        this.key = key;
    }

    public static ComponentColors forKey(String key) {
        return new ComponentColors(key);
    }

    public Color getForeground() {
        Color c = UIManager.getColor(key + ".foreground");
        return c != null ? c : Color.BLACK;
    }

    public Color getBackground() {
        Color c = UIManager.getColor(key + ".background");
        return c != null ? c : Color.LIGHT_GRAY;
    }
}
