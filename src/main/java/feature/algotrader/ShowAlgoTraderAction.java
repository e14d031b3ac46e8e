package feature.algotrader;

import pelbetec.MenuAction;

/** Opens the AlgoTrader tool. */
public class ShowAlgoTraderAction extends MenuAction {
	public ShowAlgoTraderAction() {
		super("AlgoTrader");
	}
}
