package feature.selector;

/** A kind of value that rows can be selected by. */
public class SelectorType {
	private final String name;

	public SelectorType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
