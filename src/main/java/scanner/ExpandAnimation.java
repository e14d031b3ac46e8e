/*
 * Animates the opening of a DividerPanel's content. Each step sizes the overlay to the base
 * panel's width and a fraction of the content's preferred height, and the divider follows it. When
 * the run ends, the overlay is swapped for the real content and released. The split pane then gets
 * back its one-touch button and divider size, and a resize listener starts keeping the user's
 * size.
 */
package scanner;

import java.awt.Dimension;

/**
 * Grows the overlay from zero to the content's height while the divider follows it, then puts the
 * content in its place.
 */
class ExpandAnimation extends jutils.thread.Animation {
    private int targetHeight;
    final DividerPanel panel;

    ExpandAnimation(DividerPanel owner, DividerPanel animated, int frames, int delay) {
        super(animated, frames, delay);
        panel = owner;
    }

    protected void init() {
        // The height is read once at the start, so a later change in the content's preferred size
        // does not affect this run.
        targetHeight = panel.getContentPanel().getPreferredSize().height;
        step(0.0D);
    }

    protected void step(double d) {
        int w = DividerPanel.getBasePanel(panel).getSize().width;
        // For example, progress 0.5 with a target of 200 gives an overlay 100 pixels high.
        int h = (int)(d * targetHeight);
        DividerPanel.getOverlay(panel).setProgress((float)d, w, h, true);
        DividerPanel.getOverlay(panel).setSize(new Dimension(w, h));
        DividerPanel.updateDivider(panel);
    }

    protected void finish() {
        panel.getPanel().remove(DividerPanel.getOverlay(panel));
        panel.getPanel().add(panel.getContentPanel());
        DividerPanel.getContext(panel).getSplitPane().setOneTouchExpandable(true);
        DividerPanel.getContext(panel).getSplitPane().setDividerSize(DividerPanel.getDividerSize(panel));
        // The divider is placed below the collapsed header plus the full content height.
        DividerPanel.getContext(panel).getSplitPane().setDividerLocation(targetHeight + DividerPanel.getCollapsedHeight(panel));
        panel.getContentPanel().addComponentListener(DividerPanel.getResizeListener(panel));
        DividerPanel.getOverlay(panel).release();
        DividerPanel.setOverlay(panel, null);
        DividerPanel.relayout(panel);
    }
}
