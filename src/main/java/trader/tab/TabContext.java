package trader.tab;

/** The tab a page lives in. */
public class TabContext {
	private final Object page;

	public TabContext(Object page) {
		this.page = page;
	}

	public Object getPage() { return page; }

	/** True when the page is a configuration store of its own. */
	public boolean isConfigurationStore() { return page instanceof jclient.ConfigurationStore; }

	/** The window showing the page: its tab window, else the window holding the page. */
	public java.awt.Window getWindow() {
		if (window != null) return window;
		return page instanceof java.awt.Component ? javax.swing.SwingUtilities.getWindowAncestor((java.awt.Component)page) : null;
	}

	/** The window showing the page, once it shows. */
	TabWindow window;
	private int busy;

	/** Shows the wait cursor until as many stopBusy calls. */
	public void startBusy() {
		if (busy++ == 0 && window != null) window.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
	}

	public void stopBusy() {
		if (busy > 0 && --busy == 0 && window != null) window.setCursor(null);
	}

	/** Shows the page's title again; all pages' when all is set. */
	public void updateTabs(boolean all) {
		if (window != null) window.updateTitle();
	}
}
