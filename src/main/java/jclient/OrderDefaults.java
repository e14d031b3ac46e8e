package jclient;

import java.util.HashMap;
import java.util.Map;

import jfix.FixCommissionPolicy;
import jfix.LegAction;
import jsetting.OrderDefault;

/** Order defaults by security type and symbol; a type's, then the general one, where none is set. */
public class OrderDefaults {
  private final Map defaults = new HashMap();
  private final OrderDefault general = new OrderDefault(FixCommissionPolicy.PER_SHARE);

  public void setDefault(LegAction type, String symbol, OrderDefault value) {
    defaults.put(type + ":" + symbol, value);
  }

  public OrderDefault getDefault(LegAction type, String symbol) {
    OrderDefault d = (OrderDefault) defaults.get(type + ":" + symbol);
    if (d == null) d = (OrderDefault) defaults.get(type + ":" + null);
    return d != null ? d : general;
  }
}
