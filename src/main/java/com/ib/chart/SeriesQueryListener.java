package com.ib.chart;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import jclient.MessageHandler;

import jfix.FixMessage;

/**
 * Collects the bars answered for one time-series request (6210: "time,open,high,low,close,volume,wap"
 * joined by ';', or 58 with an error) into a map from time (Long) to double[] {open, high, low,
 * close, volume, wap}; when the last query is answered it caches the map under the request key and
 * tells the callback, or the override when one is given.
 */
class SeriesQueryListener implements MessageHandler {
    final HistoryQueryManager owner;
    final SeriesCallback override;
    private final Map bars = new TreeMap();

    SeriesQueryListener(HistoryQueryManager owner, SeriesCallback override) {
        this.owner = owner;
        this.override = override;
    }

    public void onMessage(FixMessage answer) {
        Map requests = HistoryQueryManager.getTimeSeriesRequests(owner);
        HistoryRequest request = null;
        for (Iterator it = requests.keySet().iterator(); it.hasNext() && request == null;) {
            HistoryRequest r = (HistoryRequest) it.next();
            if (r.hasQuery(answer.getField(6200))) request = r;
        }
        if (request == null) return;
        SeriesCallback callback = override != null ? override : (SeriesCallback) requests.get(request);
        String error = answer.getField(58);
        if (error != null) {
            request.getHandle().close();
            requests.remove(request);
            callback.onError(error);
            return;
        }
        String data = answer.getField(6210);
        String[] rows = data == null || data.length() == 0 ? new String[0] : data.split(";");
        for (int i = 0; i < rows.length; i++) {
            String[] f = rows[i].split(",");
            double[] bar = new double[f.length - 1];
            for (int j = 1; j < f.length; j++) bar[j - 1] = Double.parseDouble(f[j]);
            bars.put(Long.valueOf(f[0]), bar);
        }
        if (request.getHandle().isOpen()) return;
        request.getHandle().close();
        requests.remove(request);
        if (request.getKey() != null) HistoryQueryManager.getSeriesCache(owner).put(request.getKey(), bars);
        callback.onSeries(bars);
    }
}
