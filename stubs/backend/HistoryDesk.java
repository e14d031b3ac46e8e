// Part of the back-end stand-in: the history service. It answers history queries (35=W: 6200 id,
// 6205 version, 6008 conid, 6201 kind, 6202 bar seconds, 6203 from, 6204 till, in ms) with one
// message 35=HD per query: for TIME_SERIES every bar of the range in 6210 ("time,open,high,low,close,
// volume,wap" joined by ';'), for VOLUME the volume in 6211 and its weighted price in 6212, or an error
// in 58, also for a query of more than MAX_BARS bars.
// Since the stand-in started, bars are made from the prices its quote feed published; before, from
// each instrument's price path, a fixed function of time that eases into the instrument's base price
// (where the quote stream starts) over the last day before the start, so every query gets the same
// bar for the same time. More than LIMIT queries in a second
// are paced: the client is told to wait (35=HP, 6206 ms) and the answer comes after the wait. 35=Z
// cancels a query not yet answered.
package backend;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import jfix.FixMessage;

public class HistoryDesk implements BackEnd.Handler, ThreadFactory {
    static final int LIMIT = 20;
    static final int WAIT_MS = 1000;
    static final int MAX_BARS = 100000;
    /** The minute the stand-in started (this class is loaded as the back end is built), when its quotes are at the base price */
    static final long START = System.currentTimeMillis() / 60000;

    private final LinkedList recent = new LinkedList();
    private final Set cancelled = Collections.synchronizedSet(new HashSet());
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(this);
    private final QuoteFeed quotes;

    HistoryDesk(QuoteFeed quotes) {
        this.quotes = quotes;
    }

    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "HistoryDesk");
        t.setDaemon(true);
        return t;
    }

    public void handle(final ClientLink link, final FixMessage query) {
        final String id = query.getField(6200);
        if ("Z".equals(query.getType())) {
            cancelled.add(id);
            return;
        }
        long now = System.currentTimeMillis();
        int wait;
        synchronized (recent) {
            while (!recent.isEmpty() && ((Long) recent.getFirst()).longValue() < now - 1000) recent.removeFirst();
            recent.addLast(new Long(now));
            wait = recent.size() > LIMIT ? WAIT_MS : 0;
        }
        if (wait == 0) {
            link.send(answer(query));
            return;
        }
        link.send(new FixMessage("HP").add(6200, id).add(6206, new Integer(wait)));
        later.schedule(new Runnable() {
            public void run() {
                if (!cancelled.remove(id)) link.send(answer(query));
            }
        }, wait, TimeUnit.MILLISECONDS);
    }

    FixMessage answer(FixMessage query) {
        FixMessage answer = new FixMessage("HD").add(6200, query.getField(6200));
        Instrument in = Instrument.find(query.getInt(6008, 0));
        long from = Long.parseLong(query.getString(6203)), till = Long.parseLong(query.getString(6204));
        int barSeconds = query.getInt(6202, 0);
        if (query.getInt(6205, 0) != 1) return answer.add(58, "unknown query version");
        if (in == null) return answer.add(58, "no such contract");
        if (till <= from) return answer.add(58, "empty period");
        if ("VOLUME".equals(query.getField(6201))) {
            double[] bar = bar(in, from, (till - from) / 1000);
            return answer.add(6211, new Long((long) bar[4])).add(6212, new Double(bar[5]));
        }
        if (barSeconds <= 0) return answer.add(58, "no bar size");
        long step = barSeconds * 1000L;
        if ((till - 1) / step - from / step >= MAX_BARS) return answer.add(58, "more than " + MAX_BARS + " bars");
        StringBuffer bars = new StringBuffer();
        for (long t = from / step * step; t < till; t += step) {
            double[] b = bar(in, t, barSeconds);
            if (bars.length() > 0) bars.append(';');
            bars.append(t);
            for (int i = 0; i < b.length; i++) bars.append(',').append(b[i]);
        }
        return answer.add(6210, bars.toString());
    }

    /** open, high, low, close, volume and volume-weighted price of the bar starting at t, sampled once a minute (60 samples at most) */
    double[] bar(Instrument in, long t, long seconds) {
        long minutes = Math.max(1, seconds / 60), first = t / 60000, step = Math.max(1, minutes / 60);
        double open = minute(in, first)[0], high = open, low = open, close = open, volume = 0, value = 0;
        for (long m = first; m < first + minutes; m += step) {
            double[] prices = minute(in, m);
            close = prices[3];
            high = Math.max(high, prices[1]);
            low = Math.min(low, prices[2]);
            double v = 100 + (hash(in.conid, m) & 1023) * step;
            volume += v;
            value += v * close;
        }
        return new double[] {open, high, low, close, volume, round(value / volume)};
    }

    /** The minute's open, high, low and close: since the start those the quote feed published, before it the price path's */
    private double[] minute(Instrument in, long minute) {
        double[] published = minute < START ? null : quotes.minute(in, minute);
        if (published != null) return published;
        double p = price(in, minute);
        return new double[] {p, p, p, p};
    }

    /** The price in the given minute: slow waves around the base price plus a little noise, fading out in the day before the stand-in started */
    static double price(Instrument in, long minute) {
        double phase = in.conid % 97, fade = Math.max(0, Math.min(1, (START - minute) / 1440.0));
        double p = 1 + fade * (0.05 * Math.sin(minute / 3900.0 + phase) + 0.015 * Math.sin(minute / 610.0 + phase)
                + 0.004 * Math.sin(minute / 37.0)) + 0.002 * ((hash(in.conid, minute) & 2047) / 1024.0 - 1);
        return round(in.basePrice * p);
    }

    private static long hash(long conid, long minute) {
        long h = conid * 0x9E3779B97F4A7C15L + minute;
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        return (h ^ (h >>> 33)) & Long.MAX_VALUE;
    }

    private static double round(double price) {
        return Math.round(price * 100) / 100.0;
    }
}
