package trader.common.factory;

import jclient.TraderSession;

/** Makes and keeps one kind of window, known by its name. */
public abstract class WindowFactory {
	protected final TraderSession session;

	private final String name;

	protected WindowFactory(TraderSession session, String name) {
		this.session = session;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Lets go of what the factory holds. */
	public abstract void release();

	/** The window made, or null. */
	public abstract FactoryWindow getWindow();
}
