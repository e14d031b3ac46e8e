/*
 * Runs the listener given at construction for each action event. Builds its button on the first
 * getButton call and returns that same button on later calls.
 */
package jtoolbar;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import veldaren.ToolbarButton;

/** A toolbar's action and its button. */
public class ToolbarAction extends AbstractAction {
	private final ActionListener action;
	private ToolbarButton button;

	public ToolbarAction(String name, ActionListener action) {
		super(name);
		this.action = action;
	}

	public ToolbarButton getButton() {
		if (button == null) button = new ToolbarButton(this);
		return button;
	}

	public void actionPerformed(ActionEvent e) {
		action.actionPerformed(e);
	}
}
