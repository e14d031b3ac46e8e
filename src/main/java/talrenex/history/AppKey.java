package talrenex.history;

/** The application whose completed orders are asked for. */
public class AppKey {
	private final String appId;

	public AppKey(String appId) {
		this.appId = appId;
	}

	public boolean equals(Object o) {
		return o instanceof AppKey && ((AppKey)o).appId.equals(appId);
	}

	public int hashCode() {
		return appId.hashCode();
	}

	public String toString() {
		return appId;
	}
}
