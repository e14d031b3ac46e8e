package jcomb;

import jfix.LegAction;

/** Which requests may use the routes that allow intraday flow: all but combos (BAG). */
public class IntradayFlowRules {
    public static boolean isAllowed(LegAction legAction) {
        return legAction != LegAction.BAG;
    }
}
