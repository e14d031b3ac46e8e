package pelbetec;

/** Opens the Fundamentals tool. */
public class ShowFundamentalsAction extends MenuAction {
	public ShowFundamentalsAction() {
		super("Fundamentals");
	}
}
