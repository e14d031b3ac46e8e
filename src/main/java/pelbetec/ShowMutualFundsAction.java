package pelbetec;

/** Opens the Mutual Funds tool. */
public class ShowMutualFundsAction extends MenuAction {
	public ShowMutualFundsAction() {
		super("Mutual Funds");
	}
}
