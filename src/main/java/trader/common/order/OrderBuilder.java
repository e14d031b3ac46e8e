package trader.common.order;

import jclient.Order;

/** Builds the orders of a ticket; tells which existing orders are of its kind. */
public interface OrderBuilder {
	boolean accepts(Order order);
}
