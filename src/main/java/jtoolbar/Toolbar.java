package jtoolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;

/** A toolbar shown as one button; the button drops its tools down as a menu. */
public class Toolbar extends ToolbarAction {
	private final JPopupMenu menu = new JPopupMenu();

	public Toolbar(String name) {
		super(name, null);
	}

	public JPopupMenu getMenu() {
		return menu;
	}

	public void actionPerformed(ActionEvent e) {
		Component button = getButton();
		menu.show(button, 0, button.getHeight());
	}

	/** Takes the button off its toolbar and drops the tools. */
	public void dispose() {
		Container parent = getButton().getParent();
		if (parent != null) {
			parent.remove(getButton());
			parent.repaint();
		}
		menu.removeAll();
	}
}
