package trader.common;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import trader.action.ActionItem;

public class HeaderBorder implements Border {
	private Component[] parts;
	private boolean bottomLine;
	private boolean topLine;
	private jaccount.base.BorderStyles style = jaccount.base.BorderStyles.HEADER;
	private javax.swing.JPanel bar;

	/** A header border with a line below and/or above, whose parts apply() puts in a bar for the header's right end. */
	public static HeaderBorder create(Component[] parts, boolean bottomLine, boolean topLine) {
		HeaderBorder b = new HeaderBorder();
		b.parts = parts;
		b.bottomLine = bottomLine;
		b.topLine = topLine;
		return b;
	}

	public void setStyle(jaccount.base.BorderStyles style) {
		this.style = style;
	}

	/** Puts the parts in their bar, left to right. */
	public void apply() {
		bar = new javax.swing.JPanel();
		bar.setOpaque(false);
		bar.setLayout(new javax.swing.BoxLayout(bar, javax.swing.BoxLayout.X_AXIS));
		for (int i = 0; i < parts.length; i++) bar.add(parts[i]);
	}

	public javax.swing.JPanel getBar() {
		return bar;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(style.getColor());
		if (topLine) g.drawLine(x, y, x + width - 1, y);
		if (bottomLine) g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	public java.awt.Insets getBorderInsets(Component c) {
		return new java.awt.Insets(topLine ? 1 : 0, 0, bottomLine ? 1 : 0, 0);
	}

	public boolean isBorderOpaque() {
		return false;
	}

	/**
	 * A titled border that lists the actions' names at the right of its top edge; a click on a
	 * name runs that action.
	 */
	public static Border createTitledBorder(String title, ActionItem[] actions, boolean etched, boolean bold) {
		return new ActionBorder(title, actions);
	}
}

/** The border of HeaderBorder.createTitledBorder: it listens to the first component it paints. */
class ActionBorder extends TitledBorder {
	private final ActionItem[] actions;
	private final int[] starts;
	private JComponent listened;

	ActionBorder(String title, ActionItem[] actions) {
		super(title);
		this.actions = actions;
		starts = new int[actions.length + 1];
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		super.paintBorder(c, g, x, y, width, height);
		FontMetrics fm = g.getFontMetrics();
		int right = x + width - 8;
		starts[actions.length] = right;
		for (int i = actions.length - 1; i >= 0; i--) {
			String name = "[" + actions[i].getValue(ActionItem.NAME) + "]";
			right -= fm.stringWidth(name) + 4;
			starts[i] = right;
			g.drawString(name, right, y + fm.getAscent());
		}
		if (listened == null && c instanceof JComponent) {
			listened = (JComponent)c;
			listened.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) { click(e); }
			});
		}
	}

	void click(MouseEvent e) {
		if (e.getY() > 16) return;
		for (int i = 0; i < actions.length; i++) {
			if (e.getX() >= starts[i] && e.getX() < starts[i + 1]) {
				actions[i].actionPerformed(new java.awt.event.ActionEvent(e.getSource(), 0, null));
			}
		}
	}
}
