package solleza.settings;

/** How history bars are combined; DEFAULT keeps the graph's bar size. */
public class Aggregation {
	public static final Aggregation DEFAULT = new Aggregation("DEFAULT");

	private final String name;

	private Aggregation(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
