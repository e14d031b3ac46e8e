package jsetting;

import jclient.AccountSource;
import jclient.TraderSession;
import trader.tab.Tab;
import trader.tab.TabContext;

/** The main content of a tab: it makes the tab's page once initialised and shows it in the tab. */
public abstract class MainContent {
	private final ContentSettings settings = new ContentSettings();
	private AccountSource page;

	public void init(TraderSession session, TabContext context) {
		page = createPage();
	}

	protected abstract AccountSource createPage();

	public void attach(Tab tab) {
		tab.setContent(page);
	}

	/** Null until init made it. */
	public AccountSource getPage() { return page; }

	public ContentSettings context() { return settings; }

	public ContentSettings settings() { return settings; }
}
