/*
 * Accepts selections tied to live trading: an order that is active, working and not pending
 * cancel, or a ticker with at least one working order, in both cases on an active contract.
 */
package pelbetec.selection;

import java.util.Iterator;

import jclient.Order;

import trader.order.OrderList;

class OrderSelectionFilter implements SelectionFilter {
	public boolean matches(ComponentHolder ch) {
		// Blank selections fail at once, and each later check runs only while result is still
		// true.
		boolean result = ch.isTicker() || ch.hasOrder();
		if (result) {
			result = ch.getTicker().getContract().isActive();
			if (result) {
				if (ch.hasOrder()) {
					Order order = ch.getOrder();
					result = order.getStatus().isActive();
					if (result) {
						result = !order.isCancelPending();
						if (result) {
							result = order.isWorking();
						}
					}
				}
				if (result) {
					if (ch.isTicker()) {
						// a ticker matches when any of its orders is working
						OrderList orders = ch.getTicker().getContract().getOrders();
						boolean working = false;
						for (Iterator iter = orders.iterator(); iter.hasNext();) {
							Order element = (Order) iter.next();
							if (working) {
								working = true;
								break;
							}
							working = working || element.isWorking();
						}
						result = working;
					}
				}
			}
		}
		return result;
	}
}
