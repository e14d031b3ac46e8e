/*
 * Sums signed fill quantities per account and underlying under one lock, so updates and reads from
 * different threads do not interleave.
 */
package talrenex.calc;

import java.util.HashMap;
import java.util.Map;

import talrenex.ExecReport;

/** Net quantity of the day's fills by account and underlying. */
public class CalcModel {
    private final Map quantities = new HashMap();

    public synchronized void update(ExecReport report) {
        // The key is account/underlying; an unseen key counts as 0, so a first fill of -100 stores
        // -100.
        String key = report.getAccount() + "/" + report.getUnderlying();
        quantities.put(key, new Double(get(quantities, key) + report.getSignedQuantity()));
    }

    public synchronized double getQuantity(String account, String underlying) {
        return get(quantities, account + "/" + underlying);
    }

    private static double get(Map map, String key) {
        Double d = (Double)map.get(key);
        return d == null ? 0 : d.doubleValue();
    }
}
