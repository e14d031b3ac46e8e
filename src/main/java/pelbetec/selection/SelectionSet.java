package pelbetec.selection;

/**
 * 
 * A <code>SelectionSet</code> holds the selected tickers and orders together
 * with the state of the selection.
 */
public class SelectionSet {
	/**
	 * Shared instance with zero-length arrays and state NONE, so callers never get null arrays
	 * from it.
	 */
	public static final SelectionSet EMPTY = new SelectionSet(
			new ComponentHolder[0], SelectionState.NONE,
			new ComponentHolder[0]);

	/** The selected tickers */
	private final ComponentHolder[] tickers;

	/** The selected orders */
	private final ComponentHolder[] orders;

	private final SelectionState state;

	/**
	 * Returns the held array itself, so changes by a caller are seen by every other holder of this
	 * set.
	 */
	public ComponentHolder[] getOrders() {
		return orders;
	}

	public ComponentHolder[] getTickers() {
		return tickers;
	}

	public SelectionState getState() {
		return state;
	}

	public SelectionSet(ComponentHolder[] tickers,
			SelectionState state, ComponentHolder[] orders) {
		this.tickers = tickers;
		this.orders = orders;
		this.state = state;
	}
}
