// Part of the back-end stand-in: takes the client's orders (35=D), cancel requests (35=F) and
// order status requests (35=H), and answers each with an execution report (35=8) or a cancel
// reject (35=9).
package backend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import feature.blotter.CancelRejectMessage;
import jfix.ClientOrderId;
import jfix.FixMessage;

public class OrderDesk implements BackEnd.Handler {
    /** One order as the desk keeps it. */
    public static class DeskOrder {
        public final ClientLink link;
        public final FixMessage request;
        public final Instrument instrument;
        public final String orderId;
        public char status = '0';
        public int filled;
        public double avgPrice;
        public boolean triggered;

        DeskOrder(ClientLink link, FixMessage request, Instrument instrument, String orderId) {
            this.link = link;
            this.request = request;
            this.instrument = instrument;
            this.orderId = orderId;
        }

        public int quantity() { return request.getInt(38, 0); }

        public boolean isDone() { return status == '2' || status == '4' || status == '8'; }
    }

    private final Map orders = new HashMap();
    /** Order ids stay unique across back ends and runs: they count on from the start time. */
    private static int lastOrderId = (int)(System.currentTimeMillis() / 1000 % 10000000) * 100;

    public synchronized void handle(ClientLink link, FixMessage m) {
        if ("D".equals(m.getType())) newOrder(link, m);
        else if ("F".equals(m.getType())) cancel(link, m);
        else if ("H".equals(m.getType())) {
            DeskOrder o = (DeskOrder)orders.get(key(link, m.getField(11)));
            if (o != null) report(o, o.isDone() ? 'I' : o.status, 0, 0);
        }
    }

    private static String key(ClientLink link, String clOrdId) {
        return System.identityHashCode(link) + "/" + clOrdId;
    }

    private void newOrder(ClientLink link, FixMessage m) {
        // An order naming its contract (6008) is for that one; else for the symbol's first instrument.
        Instrument named = Instrument.find(m.getInt(6008, 0));
        List found = named != null ? java.util.Collections.singletonList(named) : Instrument.find(m.getField(55), null);
        DeskOrder o = new DeskOrder(link, m, found.isEmpty() ? null : (Instrument)found.get(0), "O" + (++lastOrderId));
        if (o.instrument == null || o.quantity() <= 0) o.status = '8';
        else orders.put(key(link, m.getField(11)), o);
        report(o, o.status, 0, 0);
    }

    private void cancel(ClientLink link, FixMessage m) {
        DeskOrder o = (DeskOrder)orders.get(key(link, m.getField(41)));
        if (o == null || o.isDone()) {
            link.send(new CancelRejectMessage(o == null ? "Unknown order" : "Order is done",
                new ClientOrderId(m.getField(11)), new ClientOrderId(m.getField(41))));
            return;
        }
        o.status = '4';
        report(o, '4', 0, 0);
    }

    /** Sends the order's state: ExecType 150, OrdStatus 39, the contract, the last fill (32, 31) and the totals (14, 6). */
    public synchronized void report(DeskOrder o, char execType, int lastQty, double lastPx) {
        FixMessage r = new FixMessage('8').add(11, o.request.getField(11)).add(37, o.orderId)
            .add(150, String.valueOf(execType)).add(39, String.valueOf(o.status))
            .add(55, o.request.getField(55)).add(54, o.request.getField(54)).add(38, new Integer(o.quantity()))
            .add(14, new Integer(o.filled)).add(6, new Double(o.avgPrice));
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss");
        time.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        r.add(60, time.format(new java.util.Date()));
        if (o.request.getField(1) != null) r.add(1, o.request.getField(1));
        if (o.instrument != null) r.add(6008, new Integer(o.instrument.conid)).add(100, o.instrument.exchange).add(167, o.instrument.secType);
        if (o.instrument != null && o.instrument.expiry != null) r.add(200, o.instrument.expiry);
        if (o.instrument != null && o.instrument.right != 0) r.add(202, new Double(o.instrument.strike)).add(201, o.instrument.right == 'P' ? "0" : "1");
        if (lastQty > 0) r.add(32, new Integer(lastQty)).add(31, new Double(lastPx));
        if (o.status == '8') r.add(58, "Unknown symbol or no quantity");
        o.link.send(r);
    }

    /** The link's orders that are filled or cancelled. */
    public synchronized DeskOrder[] done(ClientLink link) {
        List list = new java.util.ArrayList();
        for (java.util.Iterator it = orders.values().iterator(); it.hasNext();) {
            DeskOrder o = (DeskOrder)it.next();
            if (o.link == link && o.isDone()) list.add(o);
        }
        return (DeskOrder[])list.toArray(new DeskOrder[list.size()]);
    }

    /** The orders still working. */
    public synchronized DeskOrder[] working() {
        List list = new java.util.ArrayList();
        for (java.util.Iterator it = orders.values().iterator(); it.hasNext();) {
            DeskOrder o = (DeskOrder)it.next();
            if (!o.isDone()) list.add(o);
        }
        return (DeskOrder[])list.toArray(new DeskOrder[list.size()]);
    }
}
