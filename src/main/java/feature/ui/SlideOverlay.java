package feature.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * Stands in for a panel while it slides open or shut: a picture of the panel, shown as far as
 * the progress reaches.
 */
public class SlideOverlay extends JComponent {
    private final Dimension full;
    private final boolean fromTop;
    private BufferedImage picture;
    private float progress;

    public SlideOverlay(Dimension full, boolean fromTop) {
        this.full = new Dimension(full);
        this.fromTop = fromTop;
        setPreferredSize(new Dimension(full.width, 0));
    }

    /** Takes the picture of the content laid out at full size, in the window's layered pane. */
    public void attach(JComponent content, JLayeredPane layer) {
        content.setSize(full);
        layer.add(content, JLayeredPane.DEFAULT_LAYER);
        content.doLayout();
        content.validate();
        picture = new BufferedImage(Math.max(1, full.width), Math.max(1, full.height), BufferedImage.TYPE_INT_ARGB);
        Graphics g = picture.getGraphics();
        content.paint(g);
        g.dispose();
        layer.remove(content);
    }

    public void setProgress(float progress, int width, int height, boolean repaint) {
        this.progress = progress;
        setPreferredSize(new Dimension(width, height));
        if (repaint) repaint();
    }

    protected void paintComponent(Graphics g) {
        if (picture == null) return;
        int h = (int)(progress * full.height);
        g.drawImage(picture, 0, fromTop ? h - full.height : 0, null);
    }

    public void release() {
        picture = null;
    }
}
