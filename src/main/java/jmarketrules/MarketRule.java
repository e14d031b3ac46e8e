package jmarketrules;

/** A contract's market rule: its price increment. */
public class MarketRule {
	private final double increment;

	public MarketRule(double increment) {
		this.increment = increment;
	}

	/** The price rounded to the increment; throws NumberFormatException for text that is no number. */
	public double parsePrice(String text) {
		double price = Double.parseDouble(text.trim());
		return Math.round(Math.round(price / increment) * increment * 1e8) / 1e8;
	}
}
