package jclient;

/** How an order price is given. */
public class PriceType {
  public static final PriceType ABSOLUTE = new PriceType();
  public static final PriceType NONE = new PriceType();

  private PriceType() {
  }
}
