package talrenex.history;

import jclient.ClientOrder;

/** Told of each completed order the history takes in. */
public interface OrderListener {
	void orderCompleted(ClientOrder order);
}
