package trader.common.factory;

/** The kinds of windows that WindowManagers keep. */
public class WindowType {
	public static final WindowType HELP = new WindowType("Help");

	private final String name;

	private WindowType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
