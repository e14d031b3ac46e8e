package veldaren.plaf;

import java.awt.Color;

import javax.swing.UIManager;

/** The current look's panel colors. */
public class Theme {
    private static final Theme instance = new Theme();

    public static Theme getInstance() {
        return instance;
    }

    public Color getBackgroundColor() {
        return UIManager.getColor("Panel.background");
    }

    /** The colour of a selected tab. */
    public Color tabBackground() {
        Color c = UIManager.getColor("TabbedPane.selected");
        return c != null ? c : UIManager.getColor("TabbedPane.background");
    }
}
