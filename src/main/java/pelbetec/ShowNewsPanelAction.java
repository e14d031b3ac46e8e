package pelbetec;

/** Opens the News Panel tool. */
public class ShowNewsPanelAction extends MenuAction {
	public ShowNewsPanelAction() {
		super("News Panel");
	}
}
