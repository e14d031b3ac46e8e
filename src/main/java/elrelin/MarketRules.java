/*
 * Keeps market rules in one static map, keyed by account and security id joined with a slash, e.g.
 * account 7 and id ABC give 7/ABC; both methods lock the class.
 */
package elrelin;

import java.util.HashMap;
import java.util.Map;

import jmarketrules.MarketRule;

/** The market rules received, by account and contract. */
public class MarketRules {
    private static final Map RULES = new HashMap();

    public static synchronized MarketRule find(int account, String secId) {
        return (MarketRule)RULES.get(account + "/" + secId);
    }

    public static synchronized void put(int account, String secId, MarketRule rule) {
        RULES.put(account + "/" + secId, rule);
    }
}
