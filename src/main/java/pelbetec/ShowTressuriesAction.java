package pelbetec;

/** Opens the Treasuries tool. */
public class ShowTressuriesAction extends MenuAction {
	public ShowTressuriesAction() {
		super("Treasuries");
	}
}
