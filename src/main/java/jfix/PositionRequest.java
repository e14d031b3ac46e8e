package jfix;

/** Asks for the account's positions (35=AN); subscribe false ends the subscription (263=2). */
public class PositionRequest extends FixMessage {
	public PositionRequest(boolean subscribe, boolean allAccounts, String account) {
		super("AN");
		add(263, subscribe ? "1" : "2");
		if (!allAccounts) add(1, account);
	}
}
