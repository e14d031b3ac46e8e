package pelbetec;

/** Opens the New Chart tool. */
public class NewChartAction extends MenuAction {
	public NewChartAction() {
		super("New Chart");
	}
}
