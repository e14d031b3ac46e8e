package com.ib.chart;

/** A volume answer kept in the volume cache: the volume and its weighted value. */
class ComponentHolder {
    private final long volume;
    private final double weightedValue;

    ComponentHolder(long volume, double weightedValue) {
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
