/*
 * Keeps one handler for each account and security id, sends the request, and on each answer
 * removes that handler and passes it a rule built from tag 6032.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

import jfix.FixMessage;
import jmarketrules.MarketRule;
import talrenex.MarketRuleHandler;

/** Asks the back end for a contract's market rule (35=UR, answered by 35=US). */
public class MarketRuleService implements MessageHandler {
    private final TraderSession session;
    private final Map pending = new HashMap();

    MarketRuleService(TraderSession session) {
        this.session = session;
        session.addHandler("US", this);
    }

    public void request(int account, String secId, String ruleType, MarketRuleHandler handler) {
        // A second request for the same key replaces the earlier handler, which then never hears
        // an answer.
        pending.put(account + "/" + secId, handler);
        session.send(new FixMessage("UR").add(1, new Integer(account)).add(6008, secId).add(6031, ruleType));
    }

    public void onMessage(FixMessage message) {
        int account = message.getInt(1, 0);
        String secId = message.getField(6008);
        MarketRuleHandler handler = (MarketRuleHandler)pending.remove(account + "/" + secId);
        // Answers with no waiting handler are dropped; a missing 6032 gives a rule of 0.01.
        if (handler != null) handler.onMarketRule(account, secId, new MarketRule(message.getDouble(6032, 0.01)));
    }
}
