package pelbetec;

/** Opens the Add Sub-Chart tool. */
public class AddSubChartAction extends MenuAction {
	public AddSubChartAction() {
		super("Add Sub-Chart");
	}
}
