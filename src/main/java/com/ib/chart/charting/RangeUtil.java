package com.ib.chart.charting;

/** Helpers for time ranges. */
public class RangeUtil {
    /** A range that ends at or before its start holds no time */
    public static boolean isEmptyRange(long start, long end) {
        return end <= start;
    }
}
