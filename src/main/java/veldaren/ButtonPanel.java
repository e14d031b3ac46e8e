/*
 * Lays its children out left to right. alignButtons sizes every JButton present at the time of the
 * call to the largest preferred width and the largest preferred height among them.
 */
package veldaren;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A row of buttons. */
public class ButtonPanel extends JPanel {
	public ButtonPanel() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	}

	/** Gives every button the size of the widest. */
	public void alignButtons() {
		Dimension max = new Dimension();
		Component[] c = getComponents();
		for (int i = 0; i < c.length; i++) {
			// Components that are not buttons neither count toward the size nor get resized.
			if (!(c[i] instanceof JButton)) continue;
			Dimension d = c[i].getPreferredSize();
			max.width = Math.max(max.width, d.width);
			max.height = Math.max(max.height, d.height);
		}
		for (int i = 0; i < c.length; i++) {
			// Setting the maximum size as well keeps BoxLayout from stretching them; for example,
			// buttons of 80x24 and 60x26 both become 80x26.
			if (c[i] instanceof JButton) {
				((JButton)c[i]).setPreferredSize(max);
				((JButton)c[i]).setMaximumSize(max);
			}
		}
	}
}
