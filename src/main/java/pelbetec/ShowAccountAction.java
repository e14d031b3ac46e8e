package pelbetec;

/** Opens the Account tool. */
public class ShowAccountAction extends MenuAction {
	public ShowAccountAction() {
		super("Account");
	}
}
