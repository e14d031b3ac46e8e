/*
 * Sends a 35=c request per contract id, keyed by a fresh request id in tag 320, and keeps the
 * callback under that id. Each 35=d answer removes and calls its matching callback once.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

import jfix.FixMessage;

/** Resolves a contract id through the back end (35=c, answered by 35=d with the same 320). */
public class ContractResolver implements MessageHandler {
    private final TraderSession session;
    private final Map pending = new HashMap();
    private int lastId;

    ContractResolver(TraderSession session) {
        this.session = session;
        session.addHandler("d", this);
    }

    public void resolve(int conid, ContractCallback callback) {
        String id = "R" + (++lastId);
        pending.put(id, callback);
        // If send reports failure, the callback is dropped and never called.
        if (!session.send(new FixMessage("c").add(320, id).add(6008, new Integer(conid)))) pending.remove(id);
    }

    public void onMessage(FixMessage message) {
        ContractCallback callback = (ContractCallback)pending.remove(message.getField(320));
        // Answers with an unknown or already-answered id are ignored.
        if (callback == null) return;
        ContractResponse response = new ContractResponse(message);
        callback.onExecReport(response, session, response);
    }
}
