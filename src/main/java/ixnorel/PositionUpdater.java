package ixnorel;

import jclient.ClientOrder;

/** Feeds an order's position row to an API client. */
public class PositionUpdater {
	public static void update(ClientOrder order, ClientContext ctx) {
		ctx.updateRow(order.getDdeId(), 0, null, order);
	}
}
