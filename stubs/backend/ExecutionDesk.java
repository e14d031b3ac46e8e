// Part of the back-end stand-in (the broker's back end cannot be had): fills the working orders
// against the quotes (a market order at once, a limit order once the quote reaches its price, a stop
// order once the last price reaches its stop) and reports each fill (35=8, 150=F); answers the
// request for completed orders (35=H without 11), the trade-storage requests (35=UA) and the market
// rule requests (35=UR -> 35=US).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jfix.FixField;
import jfix.FixMessage;

public class ExecutionDesk implements BackEnd.Handler, Runnable {
    private final BackEnd backEnd;
    private final List fills = new ArrayList();
    private final Map seen = new HashMap();
    private final Map sequences = new HashMap();
    /** Execution ids stay unique across back ends and runs: they count on from the start time. */
    private static int lastExecId = (int)(System.currentTimeMillis() / 1000 % 10000000) * 100;

    ExecutionDesk(BackEnd backEnd) {
        this.backEnd = backEnd;
        Thread t = new Thread(this, "ExecutionDesk");
        t.setDaemon(true);
        t.start();
    }

    public void run() {
        while (true) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            fillWorking();
        }
    }

    /** Fills each working order whose price the quote reaches; a market order at once. */
    synchronized void fillWorking() {
        OrderDesk.DeskOrder[] working = backEnd.orders.working();
        for (int i = 0; i < working.length; i++) {
            OrderDesk.DeskOrder o = working[i];
            if (!seen.containsKey(o)) seen.put(o, new Long(System.currentTimeMillis()));
            double last = backEnd.quotes.price(o.instrument);
            double half = QuoteFeed.half(last);
            boolean buy = "1".equals(o.request.getField(54));
            String type = o.request.getField(40);
            double stop = "3".equals(type) || "4".equals(type) ? o.request.getDouble(99, Double.NaN) : Double.NaN;
            o.triggered |= buy ? last >= stop : last <= stop;
            if (!Double.isNaN(stop) && !o.triggered) continue;
            double market = Math.round((buy ? last + half : last - half) * 100) / 100.0;
            double limit = o.request.getDouble(44, Double.NaN);
            boolean isMarket = "1".equals(o.request.getField(40)) || Double.isNaN(limit);
            if (!isMarket && (buy ? market > limit : market < limit)) continue;
            fill(o, o.quantity() - o.filled, isMarket ? market : limit, isMarket ? "2" : "1");
        }
    }

    private void fill(OrderDesk.DeskOrder o, int qty, double price, String liquidity) {
        o.avgPrice = (o.avgPrice * o.filled + price * qty) / (o.filled + qty);
        o.filled += qty;
        o.status = o.filled >= o.quantity() ? '2' : '1';
        String account = o.request.getField(1) != null ? o.request.getField(1) : "DU100001";
        Instrument in = o.instrument;
        boolean buy = "1".equals(o.request.getField(54));
        FixMessage r = new FixMessage('8').add(11, o.request.getField(11)).add(37, o.orderId)
            .add(17, "E" + (++lastExecId) + ".00").add(150, "F").add(39, String.valueOf(o.status))
            .add(55, in.symbol).add(167, in.secType).add(207, in.exchange).add(15, in.currency)
            .add(54, o.request.getField(54)).add(38, new Integer(o.quantity())).add(40, o.request.getField(40)).add(1, account)
            .add(6008, new Integer(in.conid)).add(32, new Integer(qty)).add(31, new Double(price))
            .add(14, new Integer(o.filled)).add(6, new Double(o.avgPrice)).add(151, new Integer(o.quantity() - o.filled))
            .add(60, format("yyyyMMdd-HH:mm:ss", true)).add(75, format("yyyyMMdd", false)).add(30, in.exchange)
            .add(851, liquidity).add(6015, seen.get(o));
        if (o.request.getField(44) != null) r.add(44, o.request.getField(44));
        if (in.expiry != null) r.add(200, in.expiry);
        if (in.right != 0) r.add(202, new Double(in.strike)).add(201, in.right == 'P' ? "0" : "1");
        if (in.multiplier != null) r.add(231, in.multiplier);
        backEnd.positions.fill(account, in.conid, buy ? qty : -qty);
        synchronized (this) {
            fills.add(r);
        }
        send(o.link, r, true);
    }

    private static String format(String pattern, boolean gmt) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        if (gmt) f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    /** Sends a report; a live one carries the link's next sequence number (34). */
    private void send(ClientLink link, FixMessage r, boolean live) {
        FixMessage copy = new FixMessage(r.getType());
        FixField[] f = r.getFields();
        for (int i = 0; i < f.length; i++) copy.add(f[i].getTag(), f[i].getString());
        if (live) {
            Integer seq = (Integer)sequences.get(link);
            seq = new Integer(seq == null ? 1 : seq.intValue() + 1);
            sequences.put(link, seq);
            copy.add(34, seq);
        } else {
            copy.add(97, "Y");
        }
        link.send(copy);
    }

    public synchronized void handle(ClientLink link, FixMessage m) {
        if ("H".equals(m.getType())) {
            if (m.getField(11) != null) backEnd.orders.handle(link, m);
            else completed(link);
        } else if ("UA".equals(m.getType())) {
            for (int i = 0; i < fills.size(); i++) {
                FixMessage f = (FixMessage)fills.get(i);
                if (m.getField(75) != null ? m.getField(75).equals(f.getField(75))
                        : m.getField(6051) == null || m.getField(6051).equals(f.getField(17))) send(link, f, false);
            }
        } else if ("UR".equals(m.getType())) {
            Instrument in = Instrument.find(m.getInt(6008, 0));
            link.send(new FixMessage("US").add(1, m.getField(1)).add(6008, m.getField(6008))
                .add(6032, in != null && "FUT".equals(in.secType) ? "0.25" : "0.01"));
        }
    }

    /** Answers the request for completed orders: the link's orders filled or cancelled (150=I). */
    private void completed(ClientLink link) {
        OrderDesk.DeskOrder[] done = backEnd.orders.done(link);
        for (int i = 0; i < done.length; i++) {
            // as any other report of the order, with its contract
            backEnd.orders.report(done[i], 'I', 0, 0);
        }
    }
}
