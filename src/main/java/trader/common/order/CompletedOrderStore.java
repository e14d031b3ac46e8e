package trader.common.order;

import java.util.ArrayList;
import java.util.List;

import jclient.ClientOrder;
import talrenex.history.AppKey;
import talrenex.history.OrderHistoryHandler;

/** The completed orders received, each under the application that placed it. */
public class CompletedOrderStore {
	private final List orders = new ArrayList();

	public synchronized void clear() {
		orders.clear();
	}

	/** Gives the handler the stored orders of the key's application. */
	public void load(AppKey key, OrderHistoryHandler handler) {
		Object[] copy;
		synchronized (this) {
			copy = orders.toArray();
		}
		for (int i = 0; i < copy.length; i++) {
			ClientOrder o = (ClientOrder)copy[i];
			if (key.toString().equals(o.getAppId())) handler.add(key, o);
		}
	}

	/** True when an order of the same id and state is stored. */
	public synchronized boolean contains(ClientOrder order) {
		for (int i = 0; i < orders.size(); i++) {
			ClientOrder o = (ClientOrder)orders.get(i);
			if (o.getOrderId() != null && order.getOrderId() != null
					&& o.getOrderId().getValue() == order.getOrderId().getValue() && o.getState() == order.getState()) return true;
		}
		return false;
	}

	public synchronized void store(ClientOrder order) {
		orders.add(order);
	}

	public synchronized List getOrders() {
		return new ArrayList(orders);
	}
}
