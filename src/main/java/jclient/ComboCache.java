/*
 * Caches resolved combo quotes under a string key built from both legs and the combo's exchange;
 * swapping the two legs gives a different key.
 */
package jclient;

import java.util.HashMap;
import java.util.Map;

import jfix.ConidExchangePair;

/** The combos already resolved, by their two legs and exchange. */
public class ComboCache {
    private final Map combos = new HashMap();

    /**
     * Legs 5 on A and 7 on B, with exchange C, give the key 5@A/7@B/C.
     */
    private static String key(ConidExchangePair a, ConidExchangePair b, String exchange) {
        return a.conid + "@" + a.exchange + "/" + b.conid + "@" + b.exchange + "/" + exchange;
    }

    public SecurityQuote find(ConidExchangePair a, ConidExchangePair b, String exchange) {
        return (SecurityQuote)combos.get(key(a, b, exchange));
    }

    public void put(ConidExchangePair a, ConidExchangePair b, String exchange, SecurityQuote combo) {
        combos.put(key(a, b, exchange), combo);
    }
}
