/*
 * Keeps a use count per feature in a map; track stores the current count plus one, and a feature
 * never seen counts as 0.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

/** Counts how often each feature is used. */
public class UsageTracker {
  private final Map counts = new HashMap();

  public synchronized void track(Object feature) {
    counts.put(feature, new Integer(getCount(feature) + 1));
  }

  public synchronized int getCount(Object feature) {
    Integer n = (Integer) counts.get(feature);
    return n == null ? 0 : n.intValue();
  }
}
