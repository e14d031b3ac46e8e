package pelbetec;

/** Opens the FX Trader tool. */
public class ShowFxTraderAction extends MenuAction {
	public ShowFxTraderAction() {
		super("FX Trader");
	}
}
