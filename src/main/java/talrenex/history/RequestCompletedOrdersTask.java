/*
 * Posted on each connection open; unless history is already requested, it sends a request for
 * every known key, and a successful send sets historyRequested so later runs return at once.
 */
package talrenex.history;

import java.util.Iterator;

import jutils.ComboUtils;

class RequestCompletedOrdersTask implements HistoryTask{

    RequestCompletedOrdersTask(CompletedOrderHistory completedOrderHistory) {
        owner= completedOrderHistory;
    }

    private final CompletedOrderHistory owner;
    
    public void run() {
        if(owner.historyRequested) return;
        
        ComboUtils.logInfo("Re-request all completed orders");
        for(Iterator itr= owner.listenersByKey.keySet().iterator(); itr.hasNext();) {
            AppKey key= (AppKey) itr.next();
            owner.requestCompletedOrders(key);
        }			
    }
}
