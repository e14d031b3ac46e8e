/*
 * Chains two contract-detail lookups to get a security's underlying quote. The first looks up the
 * quote's own contract. The second uses the underlying conid from that answer. The underlying's
 * quote, or a failure text, goes to the acceptor. The underlying flag is set before the second
 * request, so its answer is taken as the underlying's.
 */
package jclient;

import java.util.List;

import elrelin.Contract;
import elrelin.ContractDetailsList;
import trader.common.data.EcLookupAcceptor;

/** Finds the quote of a security's underlying through two contract lookups. */
public class UnderlyingLookup implements SecurityLookup.Callback {
  private final SecurityQuote quote;
  private EcLookupAcceptor acceptor;
  private boolean underlying;

  UnderlyingLookup(SecurityQuote quote) {
    this.quote = quote;
  }

  public void request(EcLookupAcceptor acceptor) {
    this.acceptor = acceptor;
    TraderSession.getInstance().getContractDetailsService().request(quote.getContract(), this);
  }

  public void onAnswer(ContractDetailsList contracts, List details) {
    // Zero or several matches count as failure at either step.
    if (contracts.size() != 1) {
      acceptor.onFailure("no contract for " + quote);
      return;
    }
    Contract c = (Contract) contracts.get(0);
    if (underlying) {
      acceptor.onQuote(TraderSession.getInstance().getQuoteManager().getQuote(c));
    } else if (c.getUnderConid() == 0) {
      acceptor.onFailure("no underlying for " + quote);
    } else {
      underlying = true;
      Contract under = new Contract();
      under.conid = c.getUnderConid();
      TraderSession.getInstance().getContractDetailsService().request(under, this);
    }
  }
}
