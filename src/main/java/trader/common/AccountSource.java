package trader.common;

import jclient.Account;

/** Tells the account a context currently works for. */
public interface AccountSource {
	Account getAccount();
}
