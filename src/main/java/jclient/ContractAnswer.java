package jclient;

import elrelin.Contract;
import elrelin.SecDef;

/** Hands the single contract of a definition to the acceptor as a quote; anything else is a failure. */
class ContractAnswer implements SecDefHandler {
    final trader.common.data.EcLookupAcceptor acceptor;

    ContractAnswer(trader.common.data.EcLookupAcceptor acceptor) {
        this.acceptor = acceptor;
    }

    public void onSecDef(SecDef secdef, TraderSession session, RequestContext context) {
        if (secdef.getContracts().size() == 1) acceptor.onQuote(session.contractFactory.create((Contract)secdef.getContracts().get(0)));
        else acceptor.onFailure(secdef.getContracts().size() + " contracts defined");
    }
}
