/*
 * A Vector of scan contracts that the XML reader fills as a ListOfXmlables, reading each item as a
 * Contract. prepare puts them in rank order, and find looks one up by conid, symbol and exchange.
 */
package scanner;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import jutils.ComboUtils;
import jxmlable.ListOfXmlables;

/** The contracts of a scan response. */
public class Contracts extends Vector implements ListOfXmlables {
    public Class getItemClass() {
        return Contract.class;
    }

    public String getElementName() {
        return null;
    }

    /** Puts the contracts in rank order. */
    public void prepare() {
        Collections.sort(this, new Comparator() {
            public int compare(Object a, Object b) {
                // Lowest rank first; Collections.sort is stable, so contracts with equal ranks
                // keep their order.
                return ((Contract)a).getRank() - ((Contract)b).getRank();
            }
        });
    }

    public Contract find(int conId, String symbol, String exchange) {
        for (int i = 0; i < size(); i++) {
            Contract k = (Contract)get(i);
            // Returns the first contract matching all three values, or null after the whole list
            // has been scanned.
            if (k.getConId() == conId && ComboUtils.equalStrings(symbol, k.getSymbol()) && ComboUtils.equalStrings(exchange, k.getExchange())) return k;
        }
        return null;
    }
}
