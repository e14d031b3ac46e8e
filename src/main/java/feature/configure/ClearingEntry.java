/*
 * Holds one account string; toString returns it, so a combo or list shows the account itself.
 */
package feature.configure;

/** An account offered for clearing. */
public class ClearingEntry {
	private final String account;

	public ClearingEntry(String account) {
		this.account = account;
	}

	public String getAccount() { return account; }

	public String toString() { return account; }
}
