package pelbetec;

/** Opens the Alerts tool. */
public class ShowAlertsAction extends MenuAction {
	public ShowAlertsAction() {
		super("Alerts");
	}
}
