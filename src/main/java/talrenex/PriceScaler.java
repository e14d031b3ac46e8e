/*
 * Scales price fields by passing the factor fixed at construction straight to PriceFields.scale
 * and returning its result.
 */
package talrenex;

class PriceScaler implements PriceFunction {
	PriceScaler(PriceDialog dialog, double factor) {
		this.dialog = dialog;
		this.factor = factor;
	}
	final PriceDialog dialog;
	final double factor;

	public double scale(PriceFields priceFields) {
		return priceFields.scale(factor);
	}

} /* END: PriceScaler.java */
