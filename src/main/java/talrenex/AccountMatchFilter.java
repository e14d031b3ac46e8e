/*
 * Decides whether an order belongs to a given account by comparing the order's account id against
 * one of three sources: a single account, the account an account source currently returns, or an
 * account group. Each public constructor sets exactly one source and leaves the other two null.
 * The matches method tries them in that order and returns true on the first hit.
 */
package talrenex;

import jclient.Account;
import trader.common.AccountGroup;
import trader.common.AccountSource;

public class AccountMatchFilter extends BaseFilter {
	private final Account session;
	private final AccountSource contextSource;
	private final AccountGroup ticketSource;

	public AccountMatchFilter(final Account session) {
		this(session, null, null);
	}
	public AccountMatchFilter(final AccountSource contextSource) {
		this(null, contextSource, null);
	}
	public AccountMatchFilter(final AccountGroup ticketSource) {
		this(null, null, ticketSource);
	}

	private AccountMatchFilter(final Account session, final AccountSource contextSource, final AccountGroup ticketSource) {
		this.session = session;	
		this.contextSource = contextSource;
		this.ticketSource = ticketSource;
	}

	@Override
	public boolean matches(final OrderState order) {
		final int accountId = order.getAccountId();

		if (this.session != null && this.session.getId() == accountId) {
			return true;
		}

		// The source is asked for its account each time a match is made, so the filter follows
		// whatever account it returns now. A null account never matches.
		if (this.contextSource != null && this.contextSource.getAccount() != null
				&& this.contextSource.getAccount().getId() == accountId) {
			return true;
		}

		// check to see if account id is in list of ids for ticket
		if (this.ticketSource == null) {
			// With no group, an order that failed both checks above is rejected.
			return false;
		}
		return this.ticketSource.contains(accountId);

	}
} /* END: AccountMatchFilter.java */
