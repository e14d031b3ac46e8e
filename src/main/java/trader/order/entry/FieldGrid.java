/*
 * Lays out label and field pairs in a GridBagLayout, and each addField call fills the next row.
 */
package trader.order.entry;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Labels and their fields, one pair a row. */
public class FieldGrid extends JPanel {
	private int rows;

	public FieldGrid() {
		super(new GridBagLayout());
	}

	public void addField(JLabel label, JComponent field) {
		GridBagConstraints c = new GridBagConstraints();
		// The post-increment puts the first pair in row 0.
		c.gridy = rows++;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 0, 2, 10);
		add(label, c);
		// The reused constraints keep gridx RELATIVE, so the field lands right of its label, and
		// only fields take extra width.
		c.weightx = 1;
		add(field, c);
	}
}
