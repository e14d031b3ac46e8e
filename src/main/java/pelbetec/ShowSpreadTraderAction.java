package pelbetec;

/** Opens the SpreadTrader tool. */
public class ShowSpreadTraderAction extends MenuAction {
	public ShowSpreadTraderAction() {
		super("SpreadTrader");
	}
}
