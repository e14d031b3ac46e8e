/*
 * Posted by onDisconnected to the history worker: empties the completed-order store, resets
 * historyRequested so the next connect queries again, and clears each subscriber's handler.
 */
package talrenex.history;

import jutils.ComboUtils;

class ClearCompletedOrdersTask implements HistoryTask {

    ClearCompletedOrdersTask(CompletedOrderHistory completedOrderHistory) {
        owner= completedOrderHistory;
    }

    private final CompletedOrderHistory owner;

    public void run() {
        ComboUtils.logInfo("Remove all completed orders");
        owner.orderService().clear();
        owner.historyRequested= false;
        owner.clearAllListeners();
    }
}
