/*
 * Receives a volume and a weighted value; requestVolume passes Long.MAX_VALUE and Double.MAX_VALUE
 * when it builds no query.
 */
package com.ib.chart;

public interface VolumeCallback {

    void onVolume(long volume, double weightedValue);
}
