package trader.order.proc;

/** How an order is copied. */
public class CloningType {
	/** A duplicate kept in the history beside the original. */
	public static final CloningType DUPLICATE = new CloningType();

	private CloningType() {
	}
}
