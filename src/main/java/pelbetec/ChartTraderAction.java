package pelbetec;

/** Opens the ChartTrader tool. */
public class ChartTraderAction extends MenuAction {
	public ChartTraderAction() {
		super("ChartTrader");
	}
}
