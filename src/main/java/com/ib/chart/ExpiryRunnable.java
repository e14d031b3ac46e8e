/*
 * Maintenance task for HistoryQueryManager's volume cache. Once the manager is terminated it
 * empties the whole cache; otherwise it removes entries older than TIMEOUT_MS.
 */
package com.ib.chart;

class ExpiryRunnable implements Runnable {
    final HistoryQueryManager owner;

    ExpiryRunnable(HistoryQueryManager owner) {
        this.owner = owner;
    }

    public void run() {
        boolean guard = ChartWindow.flowGuard;
        if (!guard) {
            // shutdown sets terminated before it submits this task, so that run clears the cache.
            if (HistoryQueryManager.isTerminated(owner)) {
                HistoryQueryManager.getVolumeCache(owner).clear();
                if (!guard) return;
            }
        }
        // TIMEOUT_MS is five minutes.
        HistoryQueryManager.getVolumeCache(owner).expireOlderThan(HistoryQueryManager.TIMEOUT_MS);
    }
}
