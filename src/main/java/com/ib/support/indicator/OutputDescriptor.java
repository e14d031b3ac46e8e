package com.ib.support.indicator;

/** How an indicator output is drawn. */
public class OutputDescriptor {
	public static final OutputDescriptor LINE = new OutputDescriptor("LINE");

	private final String name;

	private OutputDescriptor(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
