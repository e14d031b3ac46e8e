package trader.order.entry;

import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** The order entry panel shown as an icon-only tab; selecting it expands its pane to all tabs. */
public class IconTab extends JPanel {
    private static final String EXPANDED = "expanded";
    private final Icon icon;
    private final String toolTip;

    public IconTab(Icon icon, String toolTip) {
        this.icon = icon;
        this.toolTip = toolTip;
    }

    public Icon getTabIcon() { return icon; }

    public String getTabToolTip() { return toolTip; }

    public static void setExpanded(JComponent c, boolean expanded) {
        c.putClientProperty(EXPANDED, Boolean.valueOf(expanded));
    }

    /** Expanded itself, or inside an expanded entry frame. */
    public static boolean isExpanded(JComponent c) {
        Window w = SwingUtilities.getWindowAncestor(c);
        return Boolean.TRUE.equals(c.getClientProperty(EXPANDED)) || (w instanceof EntryFrame && ((EntryFrame)w).isExpanded());
    }
}
