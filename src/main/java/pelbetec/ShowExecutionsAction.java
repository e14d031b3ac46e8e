package pelbetec;

/** Opens the executions; withFills shows them with their fills. */
public class ShowExecutionsAction extends MenuAction {
	public ShowExecutionsAction(boolean withFills) {
		super(withFills ? "Executions with fills" : "Executions");
	}
}
