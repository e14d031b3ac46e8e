/*
 * Keeps a scanner's filter as a list of name/value entries, one per name for anything added
 * through add, and rebuilds a Filter from them on demand by putting each entry into it in list
 * order. Equality and hash both go through that rebuilt Filter, so two settings match when their
 * Filters do.
 */
package jsetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jutils.FilterEntry;
import scanner.Filter;

/** The filter entries of a scanner's settings. */
public class FilterSettings {
    private final List entries = new ArrayList();

    /** Adds or replaces the entries of every value of the filter. */
    public void add(Filter filter) {
        Map values = filter.toMap();
        for (Iterator i = values.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry)i.next();
            // Walks backwards so that removing index k doesn't shift the entries still to be
            // checked; a replaced name ends up at the end of the list.
            for (int k = entries.size() - 1; k >= 0; k--) {
                if (((FilterEntry)entries.get(k)).getName().equals(e.getKey())) entries.remove(k);
            }
            entries.add(new FilterEntry((String)e.getKey(), (String)e.getValue()));
        }
    }

    /** The entries as one filter. */
    public Filter getFilter() {
        Filter f = new Filter();
        fill(f);
        return f;
    }

    public void fill(Filter f) {
        // Entries are put in list order, so the Filter sees them in the order add last placed
        // them.
        for (int i = 0; i < entries.size(); i++) f.put(getAt(i).getName(), getAt(i).getValue());
    }

    public FilterSettings getList() {
        return this;
    }

    public int getCount() {
        return entries.size();
    }

    public FilterEntry getAt(int i) {
        return (FilterEntry)entries.get(i);
    }

    public void remove(FilterEntry e) {
        entries.remove(e);
    }

    public FilterSettings copy() {
        FilterSettings c = new FilterSettings();
        // Copies the list itself, so adding or removing in the copy leaves this one alone, but
        // both lists hold the same FilterEntry objects.
        c.entries.addAll(entries);
        return c;
    }

    public boolean equals(Object o) {
        return o instanceof FilterSettings && getFilter().equals(((FilterSettings)o).getFilter());
    }

    public int hashCode() {
        return getFilter().hashCode();
    }
}
