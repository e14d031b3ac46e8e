/*
 * Creates a TabContext for a page on its first request and returns that same context afterwards;
 * synchronization keeps concurrent callers from creating two.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

import trader.tab.TabContext;

/** The tab context of each page. */
public class TabManager {
  private final Map contexts = new HashMap();

  public synchronized TabContext getContext(AccountSource page) {
    TabContext c = (TabContext) contexts.get(page);
    if (c == null) {
      contexts.put(page, c = new TabContext(page));
    }
    return c;
  }
}
