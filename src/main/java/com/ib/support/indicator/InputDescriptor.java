package com.ib.support.indicator;

/** What an indicator takes as input. */
public class InputDescriptor {
	/** the whole contract's bars */
	public static final InputDescriptor CONTRACT = new InputDescriptor("CONTRACT");

	private final String name;

	private InputDescriptor(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
