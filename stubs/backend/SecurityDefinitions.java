// Part of the back-end stand-in (the broker's back end cannot be had): answers security definition
// requests (35=c -> 35=d) from its instrument table, by conid (6008) or by symbol (55), type (167),
// expiry (541), strike (202), put/call (201) and exchange (207); each contract with its bid and ask,
// then its market rules and per-conid values (valid exchanges, underlying, options); a combo (BAG) by its legs.
package backend;

import java.util.ArrayList;
import java.util.List;

import jfix.FixField;
import jfix.FixMessage;

public class SecurityDefinitions implements BackEnd.Handler {
    private final QuoteFeed quotes;

    SecurityDefinitions(QuoteFeed quotes) {
        this.quotes = quotes;
    }

    public void handle(ClientLink link, FixMessage request) {
        if ("BAG".equals(request.getField(167)) && request.getInt(6008, 0) == 0) {
            link.send(combo(request));
            return;
        }
        List found = new ArrayList();
        int conid = request.getInt(6008, 0);
        if (conid != 0) {
            if (Instrument.find(conid) != null) found.add(Instrument.find(conid));
        } else {
            List list = Instrument.find(request.getField(55), request.getField(167));
            for (int i = 0; i < list.size(); i++) {
                if (matches((Instrument)list.get(i), request)) found.add(list.get(i));
            }
        }
        FixMessage answer = new FixMessage("d").add(320, request.getField(320)).add(393, new Integer(found.size()));
        for (int i = 0; i < found.size(); i++) {
            Instrument in = (Instrument)found.get(i);
            double price = quotes.price(in);
            answer.add(55, in.symbol).add(6008, new Integer(in.conid)).add(167, in.secType).add(207, in.exchange)
                .add(15, in.currency);
            if (in.expiry != null) answer.add(541, in.expiry);
            if (in.multiplier != null) answer.add(231, in.multiplier);
            if (in.underConid != 0) answer.add(6178, new Integer(in.underConid));
            if (in.right != 0) answer.add(202, new Double(in.strike)).add(201, in.right == 'P' ? "0" : "1");
            answer.add(132, round(price - QuoteFeed.half(price))).add(133, round(price + QuoteFeed.half(price)));
        }
        if (found.size() > 0) addRules(answer, found);
        link.send(answer);
    }

    /**
     * The market rules (6019..., one entry per exchange: limit orders of one lot there) and the
     * per-conid values: valid exchanges (6046), underlying (6346), whether options exist (6376).
     */
    private static void addRules(FixMessage answer, List found) {
        answer.add(6019, new Integer(found.size()));
        List exchanges = new ArrayList();
        for (int i = 0; i < found.size(); i++) {
            Instrument in = (Instrument)found.get(i);
            if (exchanges.contains(in.exchange)) continue;
            exchanges.add(in.exchange);
            answer.add(6031, new Integer(exchanges.size())).add(6021, new Integer(1)).add(6022, new Integer(1))
                .add(6023, "LMT").add(6024, new Integer(1)).add(6025, in.multiplier == null ? "1" : in.multiplier)
                .add(6026, new Integer(1)).add(6027, in.exchange);
        }
        for (int i = 0; i < found.size(); i++) {
            Instrument in = (Instrument)found.get(i);
            answer.add(6008, new Integer(in.conid)).add(6046, "SMART," + in.exchange);
            if (in.underConid != 0) answer.add(6346, new Integer(in.underConid));
            boolean options = false;
            for (int k = 0; k < Instrument.TABLE.size(); k++) options |= ((Instrument)Instrument.TABLE.get(k)).underConid == in.conid;
            answer.add(6376, options ? "Y" : "N");
        }
        answer.add(6432, new Integer(0));
    }

    /**
     * A combo (167=BAG, 207 exchange, legs 602 conid / 623 ratio): one BAG contract named after its
     * first leg, its conid made from the legs; none when a leg is unknown.
     */
    private static FixMessage combo(FixMessage request) {
        FixMessage answer = new FixMessage("d").add(320, request.getField(320));
        FixField[] f = request.getFields();
        Instrument first = null;
        int conid = 17;
        for (int i = 0; i < f.length; i++) {
            if (f[i].getTag() != 602 && f[i].getTag() != 623) continue;
            if (f[i].getTag() == 602 && Instrument.find(f[i].getInt()) == null) return answer.add(393, new Integer(0));
            if (first == null) first = Instrument.find(f[i].getInt());
            conid = conid * 31 + f[i].getInt();
        }
        if (first == null) return answer.add(393, new Integer(0));
        return answer.add(393, new Integer(1)).add(55, first.symbol).add(6008, new Integer(900000000 + Math.abs(conid % 90000000)))
            .add(167, "BAG").add(207, request.getField(207)).add(15, first.currency);
    }

    /** Fields the request leaves out match anything; exchange SMART matches every exchange. */
    private static boolean matches(Instrument in, FixMessage r) {
        String exchange = r.getField(207);
        if (exchange != null && !exchange.equals("SMART") && !exchange.equals(in.exchange)) return false;
        String expiry = r.getField(541);
        if (expiry != null && !expiry.equals(in.expiry)) return false;
        double strike = r.getDouble(202, 0);
        if (strike != 0 && strike != in.strike) return false;
        String right = r.getField(201);
        return right == null || in.right == 0 || right.equals(in.right == 'P' ? "0" : "1");
    }

    private static Double round(double price) {
        return new Double(Math.round(Math.max(0.01, price) * 100) / 100.0);
    }
}
