/*
 * Wraps a list's iterator so that each element comes back cast to AdjustableChartColor. next and
 * nextColor return the same element, and remove deletes the last returned one through the wrapped
 * iterator.
 */
package chart.settings;

import java.util.Iterator;
import java.util.List;

class ColorListIterator implements ChartItemIterator {
    private final Iterator iterator;

    public ColorListIterator( List list) {
        iterator = list.iterator();
    }
    
    public boolean hasNext() {
        return iterator.hasNext();
    }
    
    public AdjustableChartColor nextColor() {
        return ( AdjustableChartColor) iterator.next();
    }
    
    public void remove() {
        iterator.remove();
    }

    @Override
    public Object next() {
        return nextColor();
    }
}
