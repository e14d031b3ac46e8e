package scanner;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/** Keeps the size the user gave the settings, for the next time they expand. */
class ContentResizeListener extends ComponentAdapter implements ComponentListener {
    final DividerPanel panel;

    ContentResizeListener(DividerPanel panel) {
        this.panel = panel;
    }

    public void componentResized(ComponentEvent e) {
        DividerPanel.setSavedSize(panel, e.getComponent().getSize());
    }
}
