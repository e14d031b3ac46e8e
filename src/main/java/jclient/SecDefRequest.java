package jclient;

import elrelin.SecDef;
import jfix.ConidExchangePair;

/** A security definition request whose answer goes to a processor. */
public class SecDefRequest implements SecDefHandler {
    private final SecDefProcessor processor;

    public SecDefRequest(SecDefProcessor processor) {
        this.processor = processor;
    }

    /** Asks the back end for the definition of the contract on the exchange (null for any). */
    public void send(TraderSession session, int conid, String exchange) {
        session.requestSecDef(new ConidExchangePair(conid, exchange), session.getRequestContext(), "lookup", this);
    }

    public void onSecDef(SecDef secdef, TraderSession session, RequestContext context) {
        processor.onSecDefResponse(secdef, session, this);
    }
}
