package jclient;

import java.util.HashMap;
import java.util.Map;

/** The pages of the program's tables, by index. */
public class PageRegistry {
    private final Map pages = new HashMap();
    private int last;

    public synchronized int nextIndex() {
        return ++last;
    }

    public synchronized void register(Object page, int index) {
        pages.put(new Integer(index), page);
    }
}
