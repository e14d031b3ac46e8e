package jclient;

import jfix.ConidExchangePair;
import jfix.LegAction;
import trader.common.data.EcLookupAcceptor;

/** Looks contracts up by id through security definitions and answers with their quotes. */
public class ContractManager {
    private final TraderSession session;

    ContractManager(TraderSession session) {
        this.session = session;
    }

    public void requestContract(int conid, LegAction action, EcLookupAcceptor acceptor) {
        session.requestSecDef(new ConidExchangePair(conid, null), session.getRequestContext(), String.valueOf(action), new ContractAnswer(acceptor));
    }
}
