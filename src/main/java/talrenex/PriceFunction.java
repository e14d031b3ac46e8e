package talrenex;

/** Changes the prices of a dialog; returns the new main price. */
interface PriceFunction {
	double scale(PriceFields priceFields);
}
