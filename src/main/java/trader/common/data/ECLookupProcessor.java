/*
 * Checks a security definition response and passes a quote to the acceptor only when the response
 * holds exactly one contract that is not a BAG; every other case reports a failure reason instead.
 */
package trader.common.data;

import jclient.SecDefProcessor;
import jclient.SecDefRequest;
import jclient.SecurityQuote;
import jclient.TraderSession;

import jfix.LegAction;

import elrelin.Contract;
import elrelin.ContractDetailsList;
import elrelin.SecDef;

/// Resolves a security definition holding exactly one contract to a quote
/// and hands it to the acceptor.
///
public class ECLookupProcessor implements SecDefProcessor {
    private final EcLookupAcceptor m_acceptor;



    public ECLookupProcessor(final EcLookupCallback callback) {
        // A callback that already implements EcLookupAcceptor is used directly; any other callback
        // is wrapped in an EcLookupAdapter.
        m_acceptor = (callback instanceof EcLookupAcceptor ? (EcLookupAcceptor) callback :
            new EcLookupAdapter(this, callback));
    }


    public ECLookupProcessor(final EcLookupAcceptor acceptor) {
        m_acceptor = acceptor;
    }


    public void onSecDefResponse(final SecDef secDef, final TraderSession client, final SecDefRequest request) {
        final ContractDetailsList details = secDef.getContracts();
        if(details.size() == 0) {
            m_acceptor.onFailure("no sec defs returned");
            return;
        }
        if(details.size() != 1) {
            // Example: three contracts give the reason "more than one sec def returned (3)".
            m_acceptor.onFailure("more than one sec def returned (" + details.size() + ")");
            return;
        }
        if(((Contract) details.get(0)).getLegAction() == LegAction.BAG) {
            // a bag definition without legs cannot be resolved
            m_acceptor.onFailure("cannot create bags without legs");
            return;
        }

        // The quote for the single contract comes from the session's quote manager.
        final SecurityQuote quote = client.getQuoteManager().getQuote((Contract) details.get(0));
        m_acceptor.onQuote(quote);
    }


    @Override
    public String toString() {
        return "ECLookupProcessor: m_acceptor [" + m_acceptor + "]";
    }
}
