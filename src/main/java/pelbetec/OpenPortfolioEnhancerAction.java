package pelbetec;

/** Opens the Portfolio Enhancer tool. */
public class OpenPortfolioEnhancerAction extends MenuAction {
	public OpenPortfolioEnhancerAction() {
		super("Portfolio Enhancer");
	}
}
