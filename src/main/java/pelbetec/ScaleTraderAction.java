package pelbetec;

/** Opens the ScaleTrader tool. */
public class ScaleTraderAction extends MenuAction {
	public ScaleTraderAction() {
		super("ScaleTrader");
	}
}
