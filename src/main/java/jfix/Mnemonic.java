package jfix;

/** The short name under which the back end knows a symbol's combos. */
public class Mnemonic {
	private final String name;

	public Mnemonic(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
