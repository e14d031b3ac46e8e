package scanner;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JScrollPane;

/** A scroll pane over which its panel paints its extras, such as a hint. */
class ScrollableContentPane extends JScrollPane {
    final ScannerPanelBase panel;

    ScrollableContentPane(ScannerPanelBase panel, Component view) {
        super(view);
        this.panel = panel;
    }

    public void paint(Graphics g) {
        super.paint(g);
        panel.paintExtras((Graphics2D)g);
    }
}
