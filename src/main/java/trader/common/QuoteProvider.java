package trader.common;

import jclient.SecurityQuote;

/** Gives one security's quote. */
public interface QuoteProvider {
    SecurityQuote getQuote();
}
