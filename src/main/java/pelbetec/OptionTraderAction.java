package pelbetec;

/** Opens the OptionTrader tool. */
public class OptionTraderAction extends MenuAction {
	public OptionTraderAction() {
		super("OptionTrader");
	}
}
