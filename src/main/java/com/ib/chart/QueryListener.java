/*
 * Relays query status from the market-data client to HistoryQueryManager. Ready sets running and
 * schedules a flush, blocked clears running, and idle changes nothing.
 */
package com.ib.chart;

import jmdclient.QueryStatusListener;

class QueryListener implements QueryStatusListener {
    final HistoryQueryManager owner;

    QueryListener(HistoryQueryManager owner) {
        this.owner = owner;
    }

    public void onReady() {
        HistoryQueryManager.setRunning(owner, true);
        HistoryQueryManager.getExecutor(owner).submit(HistoryQueryManager.getQueueTask(owner));
    }

    public void onIdle() {
    }

    public void onBlocked(int pacingMs) {
        HistoryQueryManager.setRunning(owner, false);
    }
}
