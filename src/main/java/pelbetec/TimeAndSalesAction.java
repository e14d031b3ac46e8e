package pelbetec;

/** Opens the Time and Sales tool. */
public class TimeAndSalesAction extends MenuAction {
	public TimeAndSalesAction() {
		super("Time and Sales");
	}
}
