package jbasket;

import java.util.List;

import jclient.ClientOrder;
import trader.order.proc.CloningType;

/** An order of a basket: it is done when every order of the basket is. */
public class BasketOrder extends ClientOrder {
	private final List basket;

	public BasketOrder(BasketOrder original, List basket, CloningType type) {
		super(original, type);
		this.basket = basket;
	}

	/** The basket's orders. */
	public List getBasket() {
		return basket;
	}

	public boolean isDone() {
		for (int i = 0; i < basket.size(); i++) {
			if (!((ClientOrder)basket.get(i)).isDone()) return false;
		}
		return super.isDone();
	}
}
