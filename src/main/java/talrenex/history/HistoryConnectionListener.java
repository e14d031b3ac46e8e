/*
 * Passes connection events to the history: on open it starts the worker when history is enabled
 * and posts a re-request; on close it posts a clear.
 */
package talrenex.history;

import jconnection.ConnectionError;
import jconnection.ConnectionListener;

class HistoryConnectionListener implements ConnectionListener {
    
    HistoryConnectionListener(CompletedOrderHistory completedOrderHistory) {
        owner= completedOrderHistory;
    }

    private final CompletedOrderHistory owner;
    
    public void onConnectionOpened() {
        owner.startWorker();
        owner.onConnected();
    }

    public void onConnectionClosed(ConnectionError reason) {
        owner.onDisconnected();
    }
}
