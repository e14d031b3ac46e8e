package talrenex.history;

import java.util.Iterator;

import jutils.ComboUtils;

/**
 * key holds a start time. Does nothing when it equals lastStartTime. Otherwise it clears the store
 * and the handlers, then requests every known key again.
 */
class RefreshCompletedOrdersTask implements HistoryTask {
    
    RefreshCompletedOrdersTask(CompletedOrderHistory completedOrderHistory, String startTime) {
        owner= completedOrderHistory;
        key= startTime;
    }

    private final CompletedOrderHistory owner;
    private final String key;
    
    public void run() {
        String message= "Completed orders interval changed, refresh all";		
        if (owner.lastStartTime!= null && ComboUtils.areEqual(owner.lastStartTime, key))
            return;
        
        ComboUtils.logInfo(message);
        owner.orderService().clear();
        owner.clearAllListeners();

        // Re-request the history of every subscribed key
        for (final Iterator itr = owner.listenersByKey.keySet().iterator(); itr.hasNext();) {
            final AppKey appKey = (AppKey) itr.next();
            owner.requestCompletedOrders(appKey);
        }		
    }
}
