// Part of the back-end stand-in (the broker's back end cannot be had): the accounts' positions,
// built from their fills (ExecutionDesk books each fill here), answered to a request for positions
// (35=AN -> one 35=AP per position) and, to the clients that subscribed (263=1), sent again after each fill.
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jfix.FixMessage;

public class PositionDesk implements BackEnd.Handler {
    /** Value of one unit of a currency in USD. */
    private static final Map USD_RATES = new LinkedHashMap();

    static {
        USD_RATES.put("USD", new Double(1));
        USD_RATES.put("GBP", new Double(1.27));
    }

    /** account -> (Instrument -> Double quantity), in the order first filled */
    private final Map accounts = new LinkedHashMap();
    /** the clients that subscribed to the positions (263=1) and have not cancelled (263=2) */
    private final List subscribers = new ArrayList();

    PositionDesk() {
        // the accounts' fills before this session
        fill("DU100001", 265598, 200);
        fill("DU100001", 272093, 100);
        fill("DU100001", 8314, 300);
        fill("DU100001", 13435352, 5000);
        fill("DU100002", 265598, 100);
        fill("DU100002", 495512551, 2);
        fill("DU100002", 8314, -50);
    }

    /** Books a fill: a signed quantity (negative sells) of the instrument in the account; the subscribers get the positions again. */
    public synchronized void fill(String account, int conid, double signedQuantity) {
        Map positions = (Map)accounts.get(account);
        if (positions == null) accounts.put(account, positions = new LinkedHashMap());
        Instrument in = Instrument.find(conid);
        Double held = (Double)positions.get(in);
        positions.put(in, new Double((held == null ? 0 : held.doubleValue()) + signedQuantity));
        for (Iterator it = subscribers.iterator(); it.hasNext();) {
            if (!report((ClientLink)it.next())) it.remove();
        }
    }

    /** Answers with the positions; a subscription (263=1) also gets them after each fill, until its cancel (263=2), which gets none. */
    public synchronized void handle(ClientLink link, FixMessage message) {
        if ("2".equals(message.getField(263))) {
            subscribers.remove(link);
            return;
        }
        if ("1".equals(message.getField(263)) && !subscribers.contains(link)) subscribers.add(link);
        report(link);
    }

    /** One position report (35=AP) per position; the last one says so (912=Y). False once the client has gone. */
    private boolean report(ClientLink link) {
        List reports = new ArrayList();
        Object[] keys = accounts.keySet().toArray();
        for (int a = 0; a < keys.length; a++) {
            Map positions = (Map)accounts.get(keys[a]);
            Object[] held = positions.keySet().toArray();
            for (int i = 0; i < held.length; i++) {
                Instrument in = (Instrument)held[i];
                reports.add(new FixMessage("AP").add(1, keys[a]).add(6008, new Integer(in.conid)).add(55, in.symbol)
                    .add(207, in.exchange).add(15, in.currency).add(231, in.multiplier == null ? "1" : in.multiplier)
                    .add(53, positions.get(in)).add(6110, USD_RATES.get(in.currency)).add(167, in.secType).add(6178, new Integer(in.underConid)));
            }
        }
        for (int i = 0; i < reports.size(); i++) {
            FixMessage report = (FixMessage)reports.get(i);
            report.add(727, new Integer(reports.size())).add(912, i == reports.size() - 1 ? "Y" : "N");
            if (!link.send(report)) return false;
        }
        return true;
    }
}
