package pelbetec;

/** Opens the Description tool. */
public class ShowDescriptionAction extends MenuAction {
	public ShowDescriptionAction() {
		super("Description");
	}
}
