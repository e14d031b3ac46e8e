/*
 * Receives a time-series result as a map, or an error message.
 */
package com.ib.chart;

import java.util.Map;

public interface SeriesCallback {

    void onSeries(Map values);

    void onError(String message);
}
