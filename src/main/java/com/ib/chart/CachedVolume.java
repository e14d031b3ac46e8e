package com.ib.chart;

/** A volume answer kept in the volume cache: the volume and its weighted value. */
class CachedVolume {
    private final long volume;
    private final double weightedValue;

    CachedVolume(long volume, double weightedValue) {
        this.volume = volume;
        this.weightedValue = weightedValue;
    }

    long getVolume() {
        return volume;
    }

    double getWeightedValue() {
        return weightedValue;
    }

    public String toString() {
        return "volume " + volume + " weighted " + weightedValue;
    }
}
