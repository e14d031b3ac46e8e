package veldaren.overlay;

import java.awt.Component;
import java.awt.Graphics;

/** Paints an overlay over the covered component. */
public interface OverlayPainter {
	void paint(Graphics g, Component covered);
}
