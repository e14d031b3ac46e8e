/*
 * Totals volume and volume-weighted price over the answers to one history request, matched by the
 * query id in field 6200, and reports once the request's handle has closed.
 */
package com.ib.chart;

import java.util.Iterator;
import java.util.Map;

import jclient.MessageHandler;

import jfix.FixMessage;

/**
 * Sums the volume answers (6211 volume, 6212 volume-weighted price) of one volume request; when its
 * last query is answered it caches the result under the request key and tells the callback.
 */
class VolumeQueryListener implements MessageHandler {
    final HistoryQueryManager owner;
    private long volume;
    private double value;

    VolumeQueryListener(HistoryQueryManager owner) {
        this.owner = owner;
    }

    public void onMessage(FixMessage answer) {
        Map requests = HistoryQueryManager.getHistoryRequests(owner);
        HistoryRequest request = null;
        // Stops at the first request owning this query id; an answer matching none is dropped.
        for (Iterator it = requests.keySet().iterator(); it.hasNext() && request == null;) {
            HistoryRequest r = (HistoryRequest) it.next();
            if (r.hasQuery(answer.getField(6200))) request = r;
        }
        if (request == null) return;
        // Volume is truncated to whole units and price times volume is summed, e.g. 100 at 10 and
        // 300 at 12 give 4600 / 400 = 11.5.
        long v = (long) answer.getDouble(6211, 0);
        volume += v;
        value += v * answer.getDouble(6212, 0);
        // An open handle means more answers are due, so the totals are kept unreported.
        if (request.getHandle().isOpen()) return;
        request.getHandle().close();
        VolumeCallback callback = (VolumeCallback) requests.remove(request);
        // Zero volume yields Double.MAX_VALUE rather than dividing by zero.
        double weighted = volume == 0 ? Double.MAX_VALUE : value / volume;
        if (request.getKey() != null) {
            HistoryQueryManager.getVolumeCache(owner).put(request.getKey(), new CachedVolume(volume, weighted));
            HistoryQueryManager.getExecutor(owner).submit(HistoryQueryManager.getExpiryTask(owner));
        }
        callback.onVolume(volume, weighted);
    }
}
