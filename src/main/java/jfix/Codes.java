package jfix;

public class Codes {
	/** The security type of a combination (strategy). */
	public static final String STRATEGY_TYPE = "BAG";
}
