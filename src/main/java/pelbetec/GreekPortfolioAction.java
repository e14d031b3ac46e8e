package pelbetec;

/** Opens the Greek Portfolio tool. */
public class GreekPortfolioAction extends MenuAction {
	public GreekPortfolioAction() {
		super("Greek Portfolio");
	}
}
