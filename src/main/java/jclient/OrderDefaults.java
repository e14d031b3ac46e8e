package jclient;

import jfix.FixCommissionPolicy;
import jfix.LegAction;
import jsetting.OrderDefault;

/** The defaults of new orders; the session has one set for every security type and symbol. */
public class OrderDefaults {
  private final OrderDefault general = new OrderDefault(FixCommissionPolicy.PER_SHARE);

  public OrderDefault getDefault(LegAction type, String symbol) {
    return general;
  }
}
