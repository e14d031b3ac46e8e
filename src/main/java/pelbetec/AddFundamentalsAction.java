package pelbetec;

/** Opens the Add Fundamentals tool. */
public class AddFundamentalsAction extends MenuAction {
	public AddFundamentalsAction() {
		super("Add Fundamentals");
	}
}
