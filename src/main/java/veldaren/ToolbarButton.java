/*
 * A button built from an action that does not fill its content area.
 */
package veldaren;

import javax.swing.Action;
import javax.swing.JButton;

/** A toolbar's button. */
public class ToolbarButton extends JButton {
	public ToolbarButton(Action action) {
		super(action);
		setContentAreaFilled(false);
	}
}
