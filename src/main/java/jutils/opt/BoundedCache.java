package jutils.opt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A cache of at most max entries; the oldest goes first, and entries can be expired by age. */
public class BoundedCache {
    private final int max;
    private final LinkedHashMap entries = new LinkedHashMap();

    public BoundedCache(int max) {
        this.max = max;
    }

    public synchronized Object get(Object key) {
        Object[] entry = (Object[]) entries.get(key);
        return entry == null ? null : entry[0];
    }

    public synchronized void put(Object key, Object value) {
        entries.remove(key);
        entries.put(key, new Object[] {value, new Long(System.currentTimeMillis())});
        if (entries.size() > max) {
            Iterator it = entries.keySet().iterator();
            it.next();
            it.remove();
        }
    }

    public synchronized void clear() {
        entries.clear();
    }

    /** Drops the entries put more than ms ago */
    public synchronized void expireOlderThan(int ms) {
        long limit = System.currentTimeMillis() - ms;
        for (Iterator it = entries.values().iterator(); it.hasNext();) {
            if (((Long) ((Object[]) it.next())[1]).longValue() < limit) it.remove();
        }
    }
}
