package pelbetec;

/** Opens the Penny tool. */
public class ShowPennyAction extends MenuAction {
	public ShowPennyAction() {
		super("Penny");
	}
}
