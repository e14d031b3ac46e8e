package feature.selector;

/** The letters typed into an open menu to select an item by its text. */
public class MenuSelection {
	private final StringBuffer typed = new StringBuffer();

	public void reset() {
		typed.setLength(0);
	}

	/** The letters typed so far, with this one. */
	String type(char c) {
		return typed.append(Character.toLowerCase(c)).toString();
	}
}
