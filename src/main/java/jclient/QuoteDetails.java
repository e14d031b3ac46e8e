package jclient;

/** The bid and ask of a contract as its details answer gave them. */
public class QuoteDetails {
  private final String bidText;
  private final String askText;

  QuoteDetails(String bidText, String askText) {
    this.bidText = bidText;
    this.askText = askText;
  }

  public String getBidText() { return bidText; }
  public String getAskText() { return askText; }
}
