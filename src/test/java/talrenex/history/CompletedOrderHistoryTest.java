/*
 * Checks the details attached to completed orders, the start time computed for the history, the
 * toolbar button that blinks for matching completed events, the day match of a historical
 * interval, and how subscriptions are filed per key. The asynchronous parts are waited on: the
 * blink by polling the button, the history worker through settle.
 */
package talrenex.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import feature.configure.data_holders.TimeSetting;
import jattrib.Attribute;
import jattrib.attribs.history.CompletedEventType;
import jclient.ClientOrder;
import jclient.TraderSession;
import jfix.FixMessage;
import jtoolbar.ToolbarAction;
import jutils.TimeStamp;
import talrenex.ExecutionReport;
import trader.order.OrderSource;

/** How completed orders are described, when the history starts, and the blinking button. */
public class CompletedOrderHistoryTest {

    /**
     * Builds an execution report with an optional text and reject code, applies it to a new order
     * and attaches the completion details.
     */
    static ClientOrder completed(String ordStatus, String execType, String text, int rejectCode) {
        FixMessage m = new FixMessage('8').add(37, "O5").add(39, ordStatus).add(150, execType).add(60, "20260101-10:00:00");
        if (text != null) m.add(58, text);
        if (rejectCode != 0) m.add(103, new Integer(rejectCode));
        ClientOrder o = new ClientOrder(null, OrderSource.SESSION);
        o.applyReport(new ExecutionReport(m));
        CompletedOrderHistory.attachCompletionDetails(o);
        return o;
    }

    /**
     * Scans the order's attributes by name and returns the first match's value, or null when none
     * has that name.
     */
    static Object attribute(ClientOrder o, String name) {
        for (int i = 0; i < o.getAttributes().size(); i++) {
            Attribute a = (Attribute)o.getAttributes().get(i);
            if (a.getName().equals(name)) return a.getValue();
        }
        return null;
    }

    @Test
    public void completionTypeFollowsStateTextAndRejectCode() {
        assertEquals(CompletedEventType.FILLED, attribute(completed("2", "F", null, 0), "CompletedOrderType"));
        // The exec type separates the cancels: 4 means by user and C means expired; reject code 51
        // turns a user cancel into a system one.
        assertEquals(CompletedEventType.CANCELLED_BY_USER, attribute(completed("4", "4", null, 0), "CompletedOrderType"));
        assertEquals(CompletedEventType.EXPIRED, attribute(completed("4", "C", null, 0), "CompletedOrderType"));
        assertEquals(CompletedEventType.CANCELLED_BY_SYSTEM, attribute(completed("4", "4", null, 51), "CompletedOrderType"));
        // Text with a prefix before a colon marks a system cancel; the part after the colon
        // becomes the reason, and the year comes from the message time.
        ClientOrder byText = completed("4", "C", "201:Margin too low", 0);
        assertEquals(CompletedEventType.CANCELLED_BY_SYSTEM, attribute(byText, "CompletedOrderType"));
        assertEquals("Margin too low", attribute(byText, "CompletedOrderReason"));
        assertEquals(2026, ((TimeStamp)attribute(byText, "CompletedOrderTime")).get(Calendar.YEAR));
        assertNull("a working order gets no details", attribute(completed("1", "F", null, 0), "CompletedOrderType"));
    }

    @Test
    public void startTimeIsTheLastSuchClockTimeBeforeNow() {
        // 07:30 PM gives 19:30 on the latest day where that time is not after now, so the age lies
        // in [0, 24h); a null key is accepted too.
        TimeStamp start = TimeStamp.parse(CompletedOrderHistory.formatStartTime(TimeSetting.parse("07:30 PM"), new AppKey("TWS")));
        assertEquals(19, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        long age = System.currentTimeMillis() - start.getTimeInMillis();
        assertTrue(age >= 0 && age < 24 * 3600 * 1000L);
        assertEquals(0, TimeStamp.parse(CompletedOrderHistory.formatStartTime(TimeSetting.parse("12:15 AM"), null)).get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void buttonBlinksWhileItsFilterIsAcceptedAndStopsWhenUnregistered() throws Exception {
        if (TraderSession.getInstance() == null) new TraderSession();
        final CompletedOrdersBlinkingMgr mgr = new CompletedOrdersBlinkingMgr();
        final ToolbarAction action = new ToolbarAction("Completed", null);
        final CompletedEventFilter filled = new CompletedEventFilter() {
            public boolean matches(CompletedEventType[] types) { return types.length > 0 && types[0] == CompletedEventType.FILLED; }
        };
        // Registration and blinking run on the event thread; the test then polls in 50 ms steps,
        // for up to 5 s, until the button's content area is filled.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                mgr.register(action, filled);
                mgr.blinkAll();
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (!action.getButton().isContentAreaFilled() && System.currentTimeMillis() < end) Thread.sleep(50);
        assertTrue("blinks", action.getButton().isContentAreaFilled());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { mgr.unregister(action); }
        });
        // After unregistering, 1.5 s leaves time for the button to return to unfilled.
        Thread.sleep(1500);
        assertFalse("back to normal", action.getButton().isContentAreaFilled());
    }

    @Test
    public void intervalMatchesTradesOfItsDayOnly() {
        if (TraderSession.getInstance() == null) new TraderSession();
        talrenex.ExecReport trade = new talrenex.ExecReport(new talrenex.Execution(new FixMessage('8').add(17, "E1.00").add(75, "20260105")));
        // The interval covers one day, 20260105, and matches only the trade dated that day.
        assertTrue(new HistoricalInterval("20260105").matches(trade));
        assertFalse(new HistoricalInterval("20260106").matches(trade));
    }
    /**
     * The handler ignores every call, so only the bookkeeping by key is observed.
     */
    static HistorySubscriber subscriber() {
        final OrderHistoryHandler handler = new OrderHistoryHandler() {
            public void add(AppKey key, ClientOrder order) { }
            public void removeKey(AppKey key) { }
            public void flush() { }
            public void clear() { }
        };
        return new HistorySubscriber() {
            public OrderHistoryHandler getHandler() { return handler; }
        };
    }

    /** Waits until the worker has run the tasks posted before. */
    static void settle(CompletedOrderHistory h) throws Exception {
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // The latch is released only when the worker asks this subscriber for its handler; null
        // keys add no entry, which the final empty check relies on.
        h.subscribe(null, new HistorySubscriber() {
            public OrderHistoryHandler getHandler() { done.countDown(); return subscriber().getHandler(); }
        });
        // Fails the test if the worker has not reached this subscription within 5 seconds.
        assertTrue(done.await(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    public void subscribeAllJoinsEveryKeyAndUnsubscribeLeavesEachKey() throws Exception {
        if (TraderSession.getInstance() == null) new TraderSession();
        CompletedOrderHistory h = new CompletedOrderHistory();
        h.startWorker();
        HistorySubscriber one = subscriber(), all = subscriber();
        h.subscribe(new AppKey[] { new AppKey("A"), new AppKey("B") }, one);
        h.subscribeAll(all);
        settle(h);
        // A fresh AppKey("B") finds the entry, so keys compare by value; subscribeAll joined B
        // although only the other subscriber named it.
        assertTrue("subscribed to a known key", ((List)h.listenersByKey.get(new AppKey("B"))).contains(all));
        h.unsubscribe(one);
        h.unsubscribe(all);
        settle(h);
        // Once both subscribers leave, no key remains, so a key without listeners is removed.
        assertTrue("no key is left", h.listenersByKey.isEmpty());
    }
}
