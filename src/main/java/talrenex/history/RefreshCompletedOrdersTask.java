package talrenex.history;

import java.util.Iterator;

import jutils.ComboUtils;

/**
 * Does nothing when the start time equals lastStartTime. Otherwise it clears the store
 * and the handlers, then requests every known key again.
 */
class RefreshCompletedOrdersTask implements HistoryTask {
    
    RefreshCompletedOrdersTask(CompletedOrderHistory completedOrderHistory, String startTime) {
        owner= completedOrderHistory;
        this.startTime= startTime;
    }

    private final CompletedOrderHistory owner;
    private final String startTime;
    
    public void run() {
        if (owner.lastStartTime!= null && ComboUtils.areEqual(owner.lastStartTime, startTime))
            return;
        
        ComboUtils.logInfo("Completed orders interval changed, refresh all");
        owner.orderService().clear();
        owner.clearAllListeners();

        // Re-request the history of every subscribed key
        for (final Iterator itr = owner.listenersByKey.keySet().iterator(); itr.hasNext();) {
            final AppKey appKey = (AppKey) itr.next();
            owner.requestCompletedOrders(appKey);
        }		
    }
}
