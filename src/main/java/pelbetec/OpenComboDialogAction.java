package pelbetec;

/** Opens the Combo tool. */
public class OpenComboDialogAction extends MenuAction {
	public OpenComboDialogAction() {
		super("Combo");
	}
}
