package veldaren.plaf;

import javax.swing.JPanel;

/** A panel in the theme's background colour. */
public class ThemedPanel extends JPanel {
    public ThemedPanel() {
        setBackground(Theme.getInstance().getBackgroundColor());
    }
}
