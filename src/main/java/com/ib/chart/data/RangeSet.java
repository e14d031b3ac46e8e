package com.ib.chart.data;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.Range;

/** Disjoint time ranges in order. */
public class RangeSet {
    private final List ranges = new ArrayList();

    public RangeSet copy() {
        RangeSet copy = new RangeSet();
        copy.ranges.addAll(ranges);
        return copy;
    }

    /** Adds the range, joining it with the ranges it touches */
    public void add(Range r) {
        double lo = r.getLowerBound(), hi = r.getUpperBound();
        for (int i = ranges.size() - 1; i >= 0; i--) {
            Range x = (Range) ranges.get(i);
            if (x.getUpperBound() >= lo && x.getLowerBound() <= hi) {
                lo = Math.min(lo, x.getLowerBound());
                hi = Math.max(hi, x.getUpperBound());
                ranges.remove(i);
            }
        }
        int at = 0;
        while (at < ranges.size() && ((Range) ranges.get(at)).getLowerBound() < lo) at++;
        ranges.add(at, new Range(lo, hi));
    }

    /** Takes the range out, splitting a range it lies inside */
    public void remove(Range r) {
        List kept = new ArrayList();
        for (int i = 0; i < ranges.size(); i++) {
            Range x = (Range) ranges.get(i);
            if (x.getLowerBound() < r.getLowerBound()) kept.add(new Range(x.getLowerBound(), Math.min(x.getUpperBound(), r.getLowerBound())));
            if (x.getUpperBound() > r.getUpperBound()) kept.add(new Range(Math.max(x.getLowerBound(), r.getUpperBound()), x.getUpperBound()));
        }
        ranges.clear();
        ranges.addAll(kept);
    }

    /** The parts of the ranges inside r, in order */
    public List intersect(Range r) {
        List parts = new ArrayList();
        for (int i = 0; i < ranges.size(); i++) {
            Range x = (Range) ranges.get(i);
            double lo = Math.max(x.getLowerBound(), r.getLowerBound()), hi = Math.min(x.getUpperBound(), r.getUpperBound());
            if (lo <= hi) parts.add(new Range(lo, hi));
        }
        return parts;
    }

    /** The earliest time in the set, or Long.MAX_VALUE when empty */
    public long getStart() {
        return ranges.isEmpty() ? Long.MAX_VALUE : Math.round(((Range) ranges.get(0)).getLowerBound());
    }

    public void clear() {
        ranges.clear();
    }
}
