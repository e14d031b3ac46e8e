package pelbetec.selection;

import jclient.Order;
import jclient.SecurityQuote;
import jclient.TraderSession;

import jsetting.NamedDefaultKey;

/**
 * Holds the ticker and/or order that is selected, together with the rule
 * which produced the selection.
 */
public class ComponentHolder {

	/** <code>SecurityQuote</code> selected. May be <code>null</code> */
	private SecurityQuote ticker;

	/** <code>Order</code> selected. May be <code>null</code> */
	private Order order;

	/** The rule which produced this selection */
	private SelectionRule rule;

	/**
	 * Stays null when built through any of the shorter constructors.
	 */
	private NamedDefaultKey key;

	/**
	 * Convenience ctor
	 * 
	 * @param ticker
	 * @param rule
	 */
	public ComponentHolder(SecurityQuote ticker, SelectionRule rule) {
		// A ticker-only selection, so hasOrder() is false and isTicker() decides the kind.
		this(ticker, null, rule);
	}

	/**
	 * Convenience ctor
	 * 
	 * @param order
	 * @param rule
	 */
	public ComponentHolder(Order order, SelectionRule rule) {
		// The order must not be null; the ticker is taken from the order itself.
		this(order.getSecurityQuote(), order, rule);
	}

	/**
	 * Convenience ctor ( key = null)
	 * 
	 * @param ticker
	 * @param order
	 * @param rule
	 */
	public ComponentHolder(SecurityQuote ticker, Order order, SelectionRule rule) {
		this(ticker, order, null, rule);
	}

	/**
	 * @param ticker
	 * @param order
	 * @param rule
	 */
	public ComponentHolder(SecurityQuote ticker, Order order,
			NamedDefaultKey key, SelectionRule rule) {
		// a quote on OPRAPENNY is replaced by its SMART counterpart
		if(ticker != null && "OPRAPENNY".equals(ticker.getExchange())) {
			// Swapped before assignment, so the stored ticker is the quote the manager returns for
			// SMART, not the OPRAPENNY one passed in.
			ticker = TraderSession.getInstance().getQuoteManager().getQuote(ticker, "SMART");
		}
		this.key = key;
		this.ticker = ticker;
		this.order = order;
		this.rule = rule;
	}

	/**
	 * @return <code>true</code> if this <code>ComponentHolder</code> has a
	 *         selected order
	 */
	public boolean hasOrder() {
		return (order != null);
	}

	/**
	 * True only for a valid quote with a contract and no order, so a holder that carries an order
	 * is never a ticker selection.
	 */
	public boolean isTicker() {
		if(SecurityQuote.isEmpty(ticker))
			return false;
		if(ticker.getContract() == null)
			return false;
		if(!ticker.isValid())
			return false;
		if(this.order == null)
			return true;
		return false;
	}

	/**
	 * @return <code>true</code> when this is a blank <code>ComponentHolder</code>
	 *         with no order or ticker selection.
	 */
	public boolean isBlank() {
		// Because isTicker() excludes order holders, blank means no order and no usable ticker.
		return !hasOrder() && !isTicker();
	}

	/**
	 * @return <code>SecurityQuote</code> selected or <code>null</code>
	 */
	public SecurityQuote getTicker() {
		return ticker;
	}

	/**
	 * @return <code>Order</code> selected or <code>null</code>
	 */
	public Order getOrder() {
		return order;
	}

	/**
	 * @return <code>NamedDefaultKey</code> key selected or <code>null</code>
	 */
	public NamedDefaultKey getKey() {
		return key;
	}

	/**
	 * @return <code>SelectionRule</code> which created this
	 *         <code>ComponentHolder</code>
	 */
	public SelectionRule getRule() {
		return rule;
	}
	
	public String toString() {
		// The order takes precedence, matching isTicker() being false whenever an order is
		// present.
		return hasOrder() ? "Order Selection for [" + order + "]" : isTicker() ? "Ticker Selection for [" + ticker + "]" : "Blank selection";
	}
}
