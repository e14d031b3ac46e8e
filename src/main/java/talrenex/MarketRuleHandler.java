package talrenex;

import elrelin.MarketRules;
import jmarketrules.MarketRule;

/** Keeps the market rule the back end sent. */
public class MarketRuleHandler {
	public void onMarketRule(int account, String secId, MarketRule rule) {
		MarketRules.put(account, secId, rule);
	}
}
