package talrenex;

/** The prices a dialog edits; the first is the main one. */
class PriceFields {
	final double[] prices;

	PriceFields(double[] prices) {
		this.prices = prices;
	}

	/** Multiplies every price by the factor; returns the main price. */
	double scale(double factor) {
		for (int i = 0; i < prices.length; i++) prices[i] *= factor;
		return prices[0];
	}
}
