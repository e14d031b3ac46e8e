package trader.common;

/** The ids of the accounts a ticket is allocated to. */
public class AccountGroup {
	private final int[] ids;

	public AccountGroup(int[] ids) {
		this.ids = ids;
	}

	public boolean contains(int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) return true;
		}
		return false;
	}
}
