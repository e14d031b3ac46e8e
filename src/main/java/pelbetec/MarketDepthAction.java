package pelbetec;

/** Opens the Market Depth tool. */
public class MarketDepthAction extends MenuAction {
	public MarketDepthAction() {
		super("Market Depth");
	}
}
