// Part of the back-end stand-in: moves each instrument's price as time passes and streams quotes
// (35=W) to the clients that subscribed (35=V, 263=1; 263=2 cancels); keeps each minute's published
// prices for the history.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

import jfix.FixMessage;

public class QuoteFeed implements BackEnd.Handler, Runnable {
    private final Map prices = new HashMap();
    /** Instrument -> (Long minute -> double[] {open, high, low, close}) of the last prices published */
    private final Map minutes = new HashMap();
    private final List subscriptions = new ArrayList();
    private final Random random = new Random(7);
    private volatile boolean running = true;

    public synchronized void handle(ClientLink link, FixMessage message) {
        Instrument in = Instrument.find(message.getInt(6008, 0));
        if (in == null) return;
        Object[] key = { link, in };
        if ("2".equals(message.getField(263))) {
            for (Iterator it = subscriptions.iterator(); it.hasNext();) {
                Object[] s = (Object[])it.next();
                if (s[0] == link && s[1] == in) it.remove();
            }
        } else {
            subscriptions.add(key);
            link.send(quote(in));
        }
    }

    /** The instrument's current price. */
    public synchronized double price(Instrument in) {
        Double p = (Double)prices.get(in);
        return p == null ? in.basePrice : p.doubleValue();
    }

    synchronized void drop(ClientLink link) {
        for (Iterator it = subscriptions.iterator(); it.hasNext();) {
            if (((Object[])it.next())[0] == link) it.remove();
        }
    }

    void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            tick();
        }
    }

    synchronized void tick() {
        for (int i = 0; i < Instrument.TABLE.size(); i++) {
            Instrument in = (Instrument)Instrument.TABLE.get(i);
            double p = price(in) * (1 + (random.nextDouble() - 0.5) * 0.002);
            prices.put(in, new Double(Math.max(0.01, p)));
            record(in, round(price(in)).doubleValue());
        }
        for (int i = 0; i < subscriptions.size(); i++) {
            Object[] s = (Object[])subscriptions.get(i);
            ((ClientLink)s[0]).send(quote((Instrument)s[1]));
        }
    }

    /** Adds the published last price to its minute's open, high, low and close. */
    private void record(Instrument in, double last) {
        SortedMap bars = (SortedMap)minutes.get(in);
        if (bars == null) minutes.put(in, bars = new TreeMap());
        Long minute = new Long(System.currentTimeMillis() / 60000);
        double[] bar = (double[])bars.get(minute);
        if (bar == null) bars.put(minute, bar = new double[] {last, last, last, last});
        bar[1] = Math.max(bar[1], last);
        bar[2] = Math.min(bar[2], last);
        bar[3] = last;
    }

    /** The open, high, low and close of the last prices published in the minute; a minute without any keeps the close before it; null before the first. */
    synchronized double[] minute(Instrument in, long minute) {
        SortedMap bars = (SortedMap)minutes.get(in);
        SortedMap before = bars == null ? null : bars.headMap(new Long(minute + 1));
        if (before == null || before.isEmpty()) return null;
        double[] bar = (double[])before.get(before.lastKey());
        return ((Long)before.lastKey()).longValue() == minute ? bar.clone() : new double[] {bar[3], bar[3], bar[3], bar[3]};
    }

    private FixMessage quote(Instrument in) {
        double last = price(in);
        double half = half(last);
        return new FixMessage("W").add(6008, new Integer(in.conid))
            .add(132, round(last - half)).add(133, round(last + half)).add(31, round(last))
            .add(134, new Integer(100 + random.nextInt(900))).add(135, new Integer(100 + random.nextInt(900)))
            .add(32, new Integer(100));
    }

    /** Half the spread around the last price: bid and ask, and the price a market order fills at. */
    static double half(double last) {
        return Math.max(0.01, Math.round(last * 0.0005 * 100) / 100.0);
    }

    private static Double round(double price) {
        return new Double(Math.round(price * 100) / 100.0);
    }
}
