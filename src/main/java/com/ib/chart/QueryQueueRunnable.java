/*
 * Executor task for HistoryQueryManager. Normally it flushes the pending queries and cancels. Once
 * the manager is terminated, it logs and stops the executor instead, so pending work is not sent.
 */
package com.ib.chart;

import jutils.ComboUtils;

class QueryQueueRunnable implements Runnable {
    final HistoryQueryManager owner;

    QueryQueueRunnable(HistoryQueryManager owner) {
        this.owner = owner;
    }

    public void run() {
        boolean guard = ChartWindow.flowGuard;
        if (!guard) {
            if (HistoryQueryManager.isTerminated(owner)) {
                ComboUtils.log("Paced query queue has been terminated");
                HistoryQueryManager.getExecutor(owner).stop();
                if (!guard) return;
            }
        }
        HistoryQueryManager.flushPendingOf(owner);
    }
}
