/*
 * Turns an acceptor's quote into a contract request for the wrapped callback, while failures only
 * reach the log.
 */
package trader.common.data;

import jclient.SecurityQuote;

import jutils.ComboUtils;

/// wraps a plain callback: quotes are passed on to it
/// and failures are logged.
///
class EcLookupAdapter implements EcLookupAcceptor {
    final EcLookupCallback callback;
    final ECLookupProcessor processor;

    EcLookupAdapter(final ECLookupProcessor processor, final EcLookupCallback callback) {
        this.processor = processor;
        this.callback = callback;
    }

    public void onQuote(final SecurityQuote quote) {
        // Requests the contract by the quote's contract id and passes the callback to that
        // request, so the callback gets the contract result rather than the quote.
        jclient.TraderSession.getInstance().getDataService().getContract(quote.getContractId(), null).request(callback);
    }

    public void onFailure(final String reason) {
        ComboUtils.logWarning("failed to retrieve ec for " + callback + ", reason " + reason);
    }
}
