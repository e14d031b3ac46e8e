package pelbetec;

/** Opens the News tool. */
public class ShowNewsInternallyAction extends MenuAction {
	public ShowNewsInternallyAction() {
		super("News");
	}
}
