package talrenex;

import javax.swing.JPanel;

/** A panel that reloads its contents when told. */
public abstract class RefreshablePanel extends JPanel {
	protected abstract void refresh();

	public static void refresh(RefreshablePanel panel) {
		panel.refresh();
	}
}
