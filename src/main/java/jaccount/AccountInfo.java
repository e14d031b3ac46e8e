package jaccount;

/** The account a page trades for, or the allocation group it trades for. */
public class AccountInfo {
	private final String account;
	private final String group;

	public AccountInfo(String account, String group) {
		this.account = account;
		this.group = group;
	}

	public boolean hasGroup() { return group != null; }
	public String getGroup() { return group; }
	public String getAccount() { return account; }
}
