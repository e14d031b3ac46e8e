package pelbetec;

/** Opens the Rebalance tool. */
public class ShowRebalanceAction extends MenuAction {
	public ShowRebalanceAction() {
		super("Rebalance");
	}
}
