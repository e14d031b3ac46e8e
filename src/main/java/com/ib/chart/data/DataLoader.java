package com.ib.chart.data;

import org.jfree.data.Range;

/** Knows over which times a chart's data was loaded, and asks its source for older bars once. */
class DataLoader {
    final BaseChartData owner;
    private final RangeSet loaded = new RangeSet();
    private Range updating;

    DataLoader(BaseChartData owner) {
        this.owner = owner;
    }

    /** Marks the range loaded once its update ends; no history is asked for meanwhile */
    void beginUpdate(Range range) {
        updating = range;
    }

    void endUpdate(Range range) {
        if (range != updating) return;
        loaded.add(range);
        updating = null;
    }

    RangeSet getLoadedRanges() {
        return loaded;
    }

    /** Asks for the bars from the time up to the start of what is loaded, when it is earlier */
    void loadFrom(long from) {
        long start = loaded.getStart();
        if (updating != null || start == Long.MAX_VALUE || from >= start) return;
        loaded.add(new Range(from, start));
        owner.source.loadHistory(from, start);
    }

    void clear() {
        loaded.clear();
        updating = null;
    }
}
