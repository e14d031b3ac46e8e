package trader.order.entry;

import javax.swing.JFrame;

/** A window of order entry panels, expanded once it shows all of its tabs. */
public class EntryFrame extends JFrame {
    private boolean expanded;

    public EntryFrame(String title) {
        super(title);
    }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public boolean isExpanded() { return expanded; }
}
