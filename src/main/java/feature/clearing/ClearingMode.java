package feature.clearing;

/** How an order clears: at the broker for one account, or for a linked second account too. */
public class ClearingMode {
	public static final ClearingMode DEFAULT = new ClearingMode(1);
	public static final ClearingMode LINKED = new ClearingMode(2);

	private final int accountCount;

	private ClearingMode(int accountCount) {
		this.accountCount = accountCount;
	}

	public int getAccountCount() { return accountCount; }
}
