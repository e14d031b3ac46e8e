package trader.common;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JTextField;

/** Draws a grey hint where an empty text field's text would start. */
public class HintPainter {
	public static void paintHint(Graphics2D g, JTextField field, String hint) {
		Insets in = field.getInsets();
		FontMetrics fm = g.getFontMetrics(field.getFont());
		g.setFont(field.getFont());
		g.setColor(Color.GRAY);
		int y = in.top + (field.getHeight() - in.top - in.bottom - fm.getHeight()) / 2 + fm.getAscent();
		g.drawString(hint, in.left, y);
	}
}
