package ia;

/** What a portfolio holds of one contract: a signed quantity. */
public class Position {
	private double quantity;

	public Position(double quantity) {
		this.quantity = quantity;
	}

	public double quantity() {
		return quantity;
	}

	/** Still held (not closed out). */
	public boolean isOpen() {
		return quantity != 0;
	}

	/** Adds a fill's signed quantity. */
	public void add(double signedQuantity) {
		quantity += signedQuantity;
	}
}
