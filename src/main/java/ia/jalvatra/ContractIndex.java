/*
 * Keys each UnderlyingContract by its conid; a later put with the same conid replaces the earlier
 * contract, and getConids returns the live key set.
 */
package ia.jalvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ia.var.UnderlyingContract;

/** The contracts of a portfolio (or expiry) by conid. */
class ContractIndex {
    private final Map contracts = new HashMap();

    void put(UnderlyingContract contract) {
        contracts.put(new Integer(contract.getConid()), contract);
    }

    UnderlyingContract getContract(int conid) {
        return (UnderlyingContract) contracts.get(new Integer(conid));
    }

    Collection getConids() {
        return contracts.keySet();
    }
}
