/*
 * Accepts an order only when three conditions hold. The account source must currently have an
 * account, that account's id must equal the order's account id, and the order's kind must equal
 * the configured kind as judged by ComboUtils.isEqual.
 */
package talrenex;

import jclient.Account;
import trader.common.AccountSource;
import trader.order.OrderKinds;

public class SessionMatchFilter extends BaseFilter {
	private final OrderKinds orderKind;
	private final AccountSource contextSource;
	
	public SessionMatchFilter(OrderKinds orderKind,AccountSource contextSource) {
		this.orderKind = orderKind;
		this.contextSource = contextSource;
	}
	
	@Override
	public boolean matches(final OrderState orderState) {
		Account account = contextSource.getAccount();
		// A source with no account rejects every order.
		if (account == null) return false;
		int sessionAccountId = contextSource.getAccount().getId();
		if (sessionAccountId != orderState.getAccountId()) return false;
		// the trade's order kind must match
		return jutils.ComboUtils.isEqual(orderState.getOrderKind(),orderKind.getKind());
	}
} /* END: SessionMatchFilter.java */
