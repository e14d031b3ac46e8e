package pelbetec;

/** Opens the Arbitrage Combo tool. */
public class OpenArbitrageComboAction extends MenuAction {
	public OpenArbitrageComboAction() {
		super("Arbitrage Combo");
	}
}
