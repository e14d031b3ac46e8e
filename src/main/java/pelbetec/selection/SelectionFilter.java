package pelbetec.selection;

/**
 * Decides whether a selection qualifies for an action.
 */
public interface SelectionFilter {

	/** Shared filter instances, one per rule. */
	public static final SelectionFilter TRADABLE = new TradableTickerFilter();
	public static final SelectionFilter SHORTABLE = new ShortableTickerFilter();
	public static final SelectionFilter MARKET_DATA = new MarketDataTickerFilter();
	public static final SelectionFilter QUALIFIED = new QualifiedTickerFilter();
	public static final SelectionFilter CROSS = new CrossTypeFilter();
	public static final SelectionFilter WORKING_ORDER = new OrderSelectionFilter();
	public static final SelectionFilter FLAGGED = new FlaggedTickerFilter();

	public boolean matches(ComponentHolder ch);
}
