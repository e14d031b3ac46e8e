package pelbetec;

/** Opens the Cancel tool. */
public class CancelAction extends MenuAction {
	public CancelAction() {
		super("Cancel");
	}
}
