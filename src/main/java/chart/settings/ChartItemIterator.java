package chart.settings;

import java.util.Iterator;

/** Extends an iterator interface */
public interface ChartItemIterator extends Iterator {
}
