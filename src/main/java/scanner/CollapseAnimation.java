/*
 * Animates the collapse of a DividerPanel. init captures the target height from the panel's inner
 * JPanel. Each step shrinks the slide overlay and moves the split-pane divider with it. finish
 * swaps the overlay for the spacer and pins the divider at the collapsed height.
 */
package scanner;

import java.awt.Dimension;

class CollapseAnimation extends jutils.thread.Animation {
	
    private int targetHeight;
    final DividerPanel panel;

    CollapseAnimation(DividerPanel owner, DividerPanel animated, int frames, int delay) {
       super(animated, frames, delay);
       panel = owner;
    }

    @Override
    protected void init() {
       // Subtracting 12 here matches the 12 that onToggle adds to the overlay height before it
       // starts the animation.
       targetHeight = panel.getPanel().getSize().height - 12;
       step(0.0D);
    }

    @Override
    protected void step(double d) {
       int w = DividerPanel.getHostPanel(panel).getSize().width;
       // Progress is inverted so the height falls from targetHeight to 0; for targetHeight 300,
       // d=0.25 gives h=225.
       d = 1.0D - d;
       int h = (int)(d * targetHeight);
       DividerPanel.getOverlay(panel).setProgress((float)d, w, h, true);
       DividerPanel.getOverlay(panel).setSize(new Dimension(w, h));
       DividerPanel.updateDivider(panel);
    }

    @Override
    protected void finish() {
       panel.getPanel().remove(DividerPanel.getOverlay(panel));
       panel.getPanel().add(DividerPanel.getSpacer(panel));
       DividerPanel.getContext(panel).getSplitPane().setDividerLocation(DividerPanel.getCollapsedHeight(panel));
       DividerPanel.getContext(panel).getSplitPane().setOneTouchExpandable(false);
       panel.revalidate();
       feature.ui.SlideOverlay overlay = DividerPanel.getOverlay(panel);
       int check = ScannerListItem.checkFlag;
       if (check == 0) {
    	    if (overlay != null) {
	           DividerPanel.getOverlay(panel).release();
	           DividerPanel.setOverlay(panel, null);
       		}
       }
    }


}
