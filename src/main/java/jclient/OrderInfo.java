/*
 * Holds an order's instrument and market in mutable fields, set through setters or directly.
 * writeTo copies some of them into a FIX message: the security type, the expiry, the strike and
 * put/call for options, and a non-empty exchange.
 */
package jclient;

import jfix.LegAction;

/** The instrument and market of an order. */
public class OrderInfo {
  public String symbol;
  public String expiry;
  public LegAction secType;
  private String key;
  private LegAction action;
  private Object value;
  private int quantity;
  public float strike;
  /** FIX put/call (201): 0 put, 1 call, -1 none. */
  public int right = -1;
  public String exchange;
  public String localSymbol;
  public String currency;
  public String multiplier;
  /** 2 when symbol holds a local symbol or a combo's. */
  public int symbolKind;
  private String conId;
  private String primaryExchange;
  private boolean includeExpired;
  private String bidPrice;
  private String askPrice;

  public void setKey(String key) { this.key = key; }
  public void setAction(LegAction action) { this.action = action; }
  public void setValue(Object value) { this.value = value; }
  public void setQuantity(int quantity) { this.quantity = quantity; }
  public void setStrike(float strike) { this.strike = strike; }
  public void setRight(int right) { this.right = right; }
  public void setExchange(String exchange) { this.exchange = exchange; }
  public void setBidPrice(String bidPrice) { this.bidPrice = bidPrice; }
  public void setAskPrice(String askPrice) { this.askPrice = askPrice; }

  public String getKey() { return key; }
  public void setConId(String conId) { this.conId = conId; }
  public String getConId() { return conId; }
  public void setPrimaryExchange(String primaryExchange) { this.primaryExchange = primaryExchange; }
  public String getPrimaryExchange() { return primaryExchange; }
  public void setIncludeExpired(boolean includeExpired) { this.includeExpired = includeExpired; }
  public boolean isIncludeExpired() { return includeExpired; }
  public Object getValue() { return value; }
  public int getQuantity() { return quantity; }

  /** Writes the instrument: symbol 55, type 167, expiry 541, strike 202, put/call 201, exchange 100. */
  void writeTo(jfix.FixMessage m) {
    // Each tag is added only when its value is set. A null security type also means no strike or
    // right is written, because null never equals OPTION.
    if (secType != null) m.add(167, secType);
    if (expiry != null) m.add(541, expiry);
    // Both strike and right go out for an option, so a right left at its default of -1 is sent as
    // 201=-1.
    if (secType == LegAction.OPTION) m.add(202, new Float(strike)).add(201, new Integer(right));
    // An empty exchange is skipped like a null one, so an empty tag 100 is never written.
    if (exchange != null && exchange.length() > 0) m.add(100, exchange);
  }
}
