package solleza.settings;

/** What a history query asks for; graphs without one ask for trade bars. */
public class DataKind {
	public static final DataKind VOLUME = new DataKind("VOLUME");

	private final String name;

	private DataKind(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
