/*
 * Lays a component over another one in the root pane's popup layer, with matching bounds. The
 * painter paints it, and any click runs the action. show sets owner and adds the popup, and close
 * clears owner, removes the popup and notifies the listener. A null owner makes close return at
 * once, so a second close does nothing.
 */
package veldaren.overlay;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

/** Covers a component, in its window's layered pane, until closed; a click runs the action. */
public class OverlayPopup extends JComponent {
	private final OverlayListener listener;
	private final OverlayPainter painter;
	private Component owner;

	public OverlayPopup(OverlayListener listener, OverlayPainter painter, final OverlayAction action) {
		this.listener = listener;
		this.painter = painter;
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) { action.perform(); }
		});
	}

	/** The covered component, or null while not shown. */
	public Component getOwner() {
		return owner;
	}

	public void show(Component c) {
		// A component outside any root pane has no layered pane, so show then does nothing and
		// owner keeps its value.
		JLayeredPane layers = SwingUtilities.getRootPane(c) == null ? null : SwingUtilities.getRootPane(c).getLayeredPane();
		if (layers == null) return;
		owner = c;
		// The owner's location is relative to its parent, so it is converted into layered-pane
		// coordinates.
		Point p = SwingUtilities.convertPoint(c.getParent(), c.getLocation(), layers);
		setBounds(p.x, p.y, c.getWidth(), c.getHeight());
		layers.add(this, JLayeredPane.POPUP_LAYER);
		repaint();
	}

	public void close() {
		if (owner == null) return;
		owner = null;
		if (getParent() != null) {
			// The parent is asked to repaint so the area the popup covered gets redrawn.
			getParent().repaint();
			getParent().remove(this);
		}
		listener.overlayClosed();
	}

	protected void paintComponent(Graphics g) {
		painter.paint(g, this);
	}
}
