package jclient;

/** How a security's prices step and round: it is its own increment rule. */
public class PriceFormat {
  private final boolean option;

  PriceFormat(boolean option) {
    this.option = option;
  }

  public PriceFormat getIncrementRule() {
    return this;
  }

  /** Options step by 0.05 below 3 and 0.10 above; other securities by 0.0001 below 1, else 0.01. */
  public double getIncrement(double price) {
    if (option) {
      return price < 3 ? 0.05 : 0.10;
    }
    return price < 1 ? 0.0001 : 0.01;
  }

  /** The price on the nearest increment. */
  public double round(double price) {
    double inc = getIncrement(price);
    return Math.round(Math.round(price / inc) * inc * 10000) / 10000.0;
  }
}
