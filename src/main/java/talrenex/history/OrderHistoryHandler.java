package talrenex.history;

import jclient.ClientOrder;

/** Receives the completed orders of the keys its subscriber asked for. */
public interface OrderHistoryHandler {
	void add(AppKey key, ClientOrder order);

	void removeKey(AppKey key);

	/** The orders given since the last flush are complete. */
	void flush();

	void clear();
}
