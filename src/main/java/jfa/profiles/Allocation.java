package jfa.profiles;

/** How shares that do not divide evenly are placed: DEFAULT gives them to the first account. */
public class Allocation {
	public static final Allocation DEFAULT = new Allocation();

	private Allocation() {
	}
}
