package jclient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands out order ids and keeps the orders placed under each key. */
public class OrderIds {
  private final Map placed = new HashMap();
  private int lastId;

  public synchronized int nextOrderId(AccountSource source) {
    return ++lastId;
  }

  /** The orders placed under the key; a new key starts empty. */
  public synchronized List lookup(OrderKey key) {
    List list = (List) placed.get(key);
    if (list == null) {
      placed.put(key, list = new ArrayList());
    }
    return list;
  }
}
