package trader.common.ui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** A panel of stacked parts. */
public class BasePanel extends JPanel {
    public BasePanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    /** Lays the parts out again after they changed. */
    public void updateLayout() {
        revalidate();
        repaint();
    }
}
