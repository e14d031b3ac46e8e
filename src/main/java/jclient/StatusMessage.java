package jclient;

/** A change of a security's market data. */
public class StatusMessage {
  private final SecurityQuote quote;

  public StatusMessage(SecurityQuote quote) {
    this.quote = quote;
  }

  public SecurityQuote getQuote() {
    return quote;
  }
}
