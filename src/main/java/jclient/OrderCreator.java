package jclient;

import jattrib.attribs.Clearing;
import jfa.allocations.AllocationParams;
import jfa.profiles.AllocationProfile;
import jfix.FixCommissionPolicy;
import jfix.FixMessage;
import jibtypes.OrderTypeSpec;
import trader.order.OrderKinds;

/**
 * Builds an order from the entry form: side, size, account and prices, and the FIX fields it is
 * sent with (custom tags 6xxx as the back end reads them). getOrder() is the order being built.
 */
public class OrderCreator {
  private final OrderKinds kind;
  private final FixMessage fields = new FixMessage('D');
  private char action;
  private int quantity;
  private String account;
  private double limitPrice = Double.MAX_VALUE;
  private double stopPrice = Double.MAX_VALUE;
  private PriceType limitPriceType = PriceType.NONE;
  private PriceType stopPriceType = PriceType.NONE;
  private Clearing clearing;

  public OrderCreator(OrderKinds kind) {
    this.kind = kind;
  }

  public void setAction(char action) { this.action = action; }
  public void setQuantity(int quantity) { this.quantity = quantity; }
  public void setAccount(String account) { this.account = account; }
  public void setLimitPriceType(PriceType type) { limitPriceType = type; }
  public void setLimitPrice(double price) { limitPrice = price; }
  public void setStopPriceType(PriceType type) { stopPriceType = type; }
  public void setStopPrice(double price) { stopPrice = price; }
  public char getAction() { return action; }
  public int getTotalQuantity() { return quantity; }
  public String getAccount() { return account; }
  public OrderCreator getOrder() { return this; }

  /** The limit, or Double.MAX_VALUE when the type has none. */
  public double getLimitPrice() { return limitPriceType == PriceType.NONE ? Double.MAX_VALUE : limitPrice; }

  /** The stop, or Double.MAX_VALUE when the type has none. */
  public double getStopPrice() { return stopPriceType == PriceType.NONE ? Double.MAX_VALUE : stopPrice; }

  public void setOrderType(OrderTypeSpec type) { fields.add(40, type.getFixType()); }
  public void setShortSaleSlot(ShortSaleSlot slot) { if (action == '5') fields.add(6040, slot.getAccount()); }
  public void setTimeInForce(char tif) { fields.add(59, String.valueOf(tif)); }
  public void setExchange(String exchange) { fields.add(207, exchange); }
  public void setTransmit(boolean transmit) { fields.add(6041, transmit ? "Y" : "N"); }
  public void setTrailingAmount(double amount) { if (amount != Double.MAX_VALUE) fields.add(211, new Double(amount)); }
  public void setTriggerPrice(double price) { if (price != Double.MAX_VALUE) fields.add(1102, new Double(price)); }
  public void setClearing(Clearing clearing) { this.clearing = clearing; fields.add(439, clearing.getName()); }
  /** The order's settings: those set on this creator. */
  public OrderCreator getSettings() { return this; }
  /** The clearing set, or null. */
  public Clearing getClearing() { return clearing; }
  public String getAccountId() { return account; }
  /** A combo's per-leg open/close codes (564), in leg order. */
  public void setLegCodes(int[] codes) { for (int i = 0; i < codes.length; i++) fields.add(564, new Integer(codes[i])); }
  /** The short sale slot of each leg, null for legs without one. */
  public void setShortSaleSlots(ShortSaleSlot[] slots) { for (int i = 0; i < slots.length; i++) if (slots[i] != null) slots[i].writeTo(fields); }
  public void setSecondAccount(String second) { if (second != null) fields.add(6042, second); }
  public void setClearingAccount(String clearing) { if (clearing != null) fields.add(440, clearing); }
  public void setOpenClose(char openClose) { fields.add(77, String.valueOf(openClose)); }
  public void setPage(String page) { fields.add(6043, page); }
  public void setCommissionPolicy(FixCommissionPolicy policy) { if (policy != null) fields.add(13, String.valueOf(policy.getCommType())); }
  public void setAllocationProfile(AllocationProfile profile) { fields.add(6044, profile.getName()); }
  public void setAllocationParams(AllocationParams params) { account = params.getAccount(); }

  /** Adds the fields set so far, and the order kind (6045), to the message. */
  void writeTo(FixMessage m) {
    jfix.FixField[] f = fields.getFields();
    for (int i = 0; i < f.length; i++) {
      m.add(f[i].getTag(), f[i].getString());
    }
    m.add(6045, kind);
  }
}
