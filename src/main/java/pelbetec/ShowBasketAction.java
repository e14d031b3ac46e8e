package pelbetec;

/** Opens the Basket tool. */
public class ShowBasketAction extends MenuAction {
	public ShowBasketAction() {
		super("Basket");
	}
}
