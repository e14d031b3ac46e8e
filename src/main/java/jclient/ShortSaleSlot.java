package jclient;

/** The security and account a short sale is asked for. */
public class ShortSaleSlot {
  private final String symbol;
  private final String account;

  public ShortSaleSlot(String symbol, String account) {
    this.symbol = symbol;
    this.account = account;
  }

  public String getSymbol() { return symbol; }
  public String getAccount() { return account; }

  private int slot;
  private String location;

  /** 1: the shares are held here; 2: at the location. */
  public void setSlot(int slot) { this.slot = slot; }
  public void setLocation(String location) { this.location = location; }

  /** Adds the account (6040), slot (6047) and location (6048) to an order's fields. */
  void writeTo(jfix.FixMessage m) {
    m.add(6040, account).add(6047, new Integer(slot));
    if (location != null) m.add(6048, location);
  }
}
