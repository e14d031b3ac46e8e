package jfa.allocations;

/** The allocation an order is placed with: its account or group. */
public class AllocationParams {
	private String account;
	private boolean group;

	public void setAccount(String account) { this.account = account; }
	public String getAccount() { return account; }
	public void setGroup(boolean group) { this.group = group; }
	public boolean isGroup() { return group; }
}
