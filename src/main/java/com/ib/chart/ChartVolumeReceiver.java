package com.ib.chart;

/** Hands the volume the history service answered to the chart window. */
class ChartVolumeReceiver implements VolumeCallback {
    final ChartWindow owner;

    ChartVolumeReceiver(ChartWindow owner) {
        this.owner = owner;
    }

    public void onVolume(long volume, double weightedValue) {
        owner.showVolume(volume, weightedValue);
    }
}
