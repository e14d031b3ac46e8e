package com.ib.chart;

/** A history request for a time series. */
class TimeSeriesRequest extends HistoryRequest {
    TimeSeriesRequest(Object key, String name, int id, SeriesQueryListener listener) {
        super(key, name, id, listener);
    }
}
