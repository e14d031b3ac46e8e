package trader.common.data;

import jclient.SecurityQuote;

/** Receives the result of a contract lookup: the quote found, or why none was. */
public interface EcLookupAcceptor {
    void onQuote(SecurityQuote quote);

    void onFailure(String reason);
}
