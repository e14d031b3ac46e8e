package jclient;

import java.util.ArrayList;
import java.util.List;

/** A security's market depth; subscribers hear of changes at most once per their interval. */
public class Depth implements QuoteListener {
  private final SecurityQuote quote;
  private final List subscribers = new ArrayList();

  Depth(SecurityQuote quote) {
    this.quote = quote;
  }

  /** The interval is the least time in milliseconds between two updates to the listener. */
  public void subscribe(DepthType type, int interval, DepthListener listener) {
    if (subscribers.isEmpty()) {
      quote.addQuoteListener(this, 0);
    }
    subscribers.add(new Object[]{listener, new Integer(interval), new long[1]});
  }

  public void onQuote(QuoteUpdate update) {
    long now = System.currentTimeMillis();
    Object[] copy = subscribers.toArray();
    for (int i = 0; i < copy.length; i++) {
      Object[] s = (Object[]) copy[i];
      long[] last = (long[]) s[2];
      if (now - last[0] >= ((Integer) s[1]).intValue()) {
        last[0] = now;
        ((DepthListener) s[0]).onUpdate(new StatusMessage(quote));
      }
    }
  }
}
