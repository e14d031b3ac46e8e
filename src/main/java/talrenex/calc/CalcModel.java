package talrenex.calc;

import java.util.HashMap;
import java.util.Map;

import talrenex.ExecReport;

/** Net quantity and cost of the day's fills by account and underlying. */
public class CalcModel {
    private final Map quantities = new HashMap();
    private final Map costs = new HashMap();

    public synchronized void update(ExecReport report) {
        String key = report.getAccount() + "/" + report.getUnderlying();
        quantities.put(key, new Double(get(quantities, key) + report.getSignedQuantity()));
        costs.put(key, new Double(get(costs, key) + report.getSignedQuantity() * report.getLastPrice() * report.getMultiplier()));
    }

    public synchronized double getQuantity(String account, String underlying) {
        return get(quantities, account + "/" + underlying);
    }

    public synchronized double getCost(String account, String underlying) {
        return get(costs, account + "/" + underlying);
    }

    private static double get(Map map, String key) {
        Double d = (Double)map.get(key);
        return d == null ? 0 : d.doubleValue();
    }
}
