package pelbetec;

/** Opens the OATS Reports tool. */
public class ShowOatsReportsAction extends MenuAction {
	public ShowOatsReportsAction() {
		super("OATS Reports");
	}
}
