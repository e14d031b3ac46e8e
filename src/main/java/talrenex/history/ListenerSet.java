package talrenex.history;

import java.util.ArrayList;

/**
 * The subscribers registered for one key.
 */
class ListenerSet extends ArrayList{
    /**
     * A plain list, so updateSubscriptions checks contains before add to keep each listener once.
     */
    ListenerSet(CompletedOrderHistory completedOrderHistory) {
        super();
        this.owner= completedOrderHistory;
    }
	private final CompletedOrderHistory owner;
}
