package pelbetec;

/** Opens the BookTrader tool. */
public class BookTraderAction extends MenuAction {
	public BookTraderAction() {
		super("BookTrader");
	}
}
