package pelbetec;

/** Opens the Market Scanner tool. */
public class ShowMarketScannerAction extends MenuAction {
	public ShowMarketScannerAction() {
		super("Market Scanner");
	}
}
