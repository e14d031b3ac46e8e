package jtoolbar;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/** A toolbar's button for an action; compact, it shows only its icon where it has one. */
public class ToolbarButton extends JPanel {
	private final JButton button;
	private final Insets margin;

	public ToolbarButton(Action action) {
		super(new BorderLayout());
		button = new JButton(action);
		margin = button.getMargin();
		add(button);
	}

	public JButton getButton() {
		return button;
	}

	public void setCompact(boolean compact) {
		button.setMargin(compact ? new Insets(1, 1, 1, 1) : margin);
		button.setHideActionText(compact && button.getIcon() != null);
	}
}
