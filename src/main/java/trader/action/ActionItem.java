package trader.action;

import javax.swing.AbstractAction;

import jtoolbar.ToolbarButton;

/** An action that menus and toolbars show; subclasses do the work in actionPerformed. */
public class ActionItem extends AbstractAction {
	private Runnable task;

	public ActionItem(String name) {
		super(name);
	}

	/** An action that runs the task (null: a subclass does the work), under its selector id and icon. */
	public ActionItem(Runnable task, String name, javax.swing.KeyStroke key, feature.selector.SelectorType id, javax.swing.Icon icon) {
		super(name, icon);
		this.task = task;
		putValue(ACCELERATOR_KEY, key);
		putValue(ACTION_COMMAND_KEY, String.valueOf(id));
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (task != null) task.run();
	}

	public ToolbarButton createButton() {
		return new ToolbarButton(this);
	}
}
