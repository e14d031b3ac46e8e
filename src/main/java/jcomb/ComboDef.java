package jcomb;

/** A combination's or contract's definition, as titles show it. */
public class ComboDef {
	private final String title;

	public ComboDef(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
