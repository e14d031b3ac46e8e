/*
 * Tracks security-definition requests by id: request stores the handler and context and sends the
 * message, and onMessage hands the parsed answer to the handler found by tag 320.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

import elrelin.SecDef;
import jfix.ConidExchangePair;
import jfix.FixMessage;

/**
 * Security-definition requests (35=c: 320 id, 6008 conid, 207 exchange, 167 type, 58 label); the
 * answer (35=d with the same 320) goes to the request's handler.
 */
class SecDefRequests implements MessageHandler {
    private final TraderSession session;
    private final Map pending = new HashMap();

    SecDefRequests(TraderSession session) {
        this.session = session;
        session.addHandler("d", this);
    }

    void request(ConidExchangePair pair, RequestContext context, String label, SecDefHandler handler) {
        String id = context.nextId();
        // Handler and context are kept together, so the answer goes back with the context it was
        // asked in.
        pending.put(id, new Object[] {handler, context});
        FixMessage m = new FixMessage("c").add(320, id).add(6008, new Integer(pair.conid)).add(58, label);
        if (pair.exchange != null) m.add(207, pair.exchange);
        if (pair.secType != null) m.add(167, pair.secType);
        // A failed send removes the entry, so no request waits for an answer.
        if (!session.send(m)) pending.remove(id);
    }

    public void onMessage(FixMessage message) {
        // Removing the entry makes each id answer once; unknown or repeated ids are ignored.
        Object[] p = (Object[])pending.remove(message.getField(320));
        if (p == null) return;
        ((SecDefHandler)p[0]).onSecDef(SecDef.parse(message.getRawData()), session, (RequestContext)p[1]);
    }
}
