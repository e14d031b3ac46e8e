// Part of the back-end stand-in (the broker's back end cannot be had): streams the book of five
// price levels a side around each subscribed instrument's moving price (35=U5 -> 35=U6).
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jfix.FixMessage;

public class DepthFeed implements BackEnd.Handler, Runnable {
    private static final String[] MAKERS = { "NSDQ", "ARCA", "BATS", "EDGX", "" };

    private final QuoteFeed quotes;
    private final List subscriptions = new ArrayList();
    private final Random random = new Random(11);
    private Thread thread;

    DepthFeed(QuoteFeed quotes) {
        this.quotes = quotes;
    }

    public synchronized void handle(ClientLink link, FixMessage message) {
        Instrument in = Instrument.find(message.getInt(6008, 0));
        if (in == null) return;
        // Each entry counts the link's subscriptions to the book; the last cancel drops it.
        Object[] entry = null;
        for (Iterator it = subscriptions.iterator(); it.hasNext();) {
            Object[] s = (Object[])it.next();
            if (s[0] == link && s[1] == in) entry = s;
        }
        if (entry == null) subscriptions.add(entry = new Object[] { link, in, new Integer(0) });
        entry[2] = new Integer(((Integer)entry[2]).intValue() + ("2".equals(message.getField(263)) ? -1 : 1));
        if (((Integer)entry[2]).intValue() <= 0) {
            subscriptions.remove(entry);
            return;
        }
        link.send(book(in));
        if (thread == null) {
            thread = new Thread(this, "DepthFeed");
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void run() {
        while (true) {
            try {
                Thread.sleep(700);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                for (Iterator it = subscriptions.iterator(); it.hasNext();) {
                    Object[] s = (Object[])it.next();
                    if (!((ClientLink)s[0]).send(book((Instrument)s[1]))) it.remove();
                }
            }
        }
    }

    /** Five bids below and five asks above the current price, a tick apart. */
    private FixMessage book(Instrument in) {
        double last = quotes.price(in);
        double tick = Math.max(0.01, Math.round(last * 0.0005 * 100) / 100.0);
        FixMessage m = new FixMessage("U6").add(6008, new Integer(in.conid)).add(268, new Integer(10));
        for (int side = 0; side < 2; side++) {
            for (int k = 0; k < 5; k++) {
                double price = Math.round((side == 0 ? last - tick * (k + 1) : last + tick * (k + 1)) * 100) / 100.0;
                m.add(269, new Integer(side)).add(270, new Double(price)).add(271, new Integer(1 + random.nextInt(20)))
                    .add(275, MAKERS[random.nextInt(MAKERS.length)]);
            }
        }
        return m;
    }
}
