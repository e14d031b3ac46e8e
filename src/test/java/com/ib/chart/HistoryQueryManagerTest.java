/*
 * Runs HistoryQueryManager against a BackEnd started in-process, through one TraderSession
 * connected to it for the whole class. Each test sends volume or time-series requests through the
 * singleton manager and collects the replies in an Answers object. Answers counts any callback, so
 * errors end the wait as well. The tests cover a volume answer that is served again without
 * waiting, a burst of 30 requests, two overlapping ranges that must agree bar for bar, and minute
 * bars checked against quotes the session saw arrive. Requests that the charts make from the event
 * thread are made there through invokeAndWait.
 */
package com.ib.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import backend.BackEnd;
import jclient.TraderSession;
import jsetting.chart.ChartWindowSetting;
import jsetting.chart.TwsChartSettings;
import jsetting.chart.TwsGraphSettings;

/** History queries of a session connected to the back-end stand-in. */
public class HistoryQueryManagerTest {
    /**
     * BackEnd and session are shared by all tests. The back end is started before the session
     * connects to its port, and the session is disconnected before the back end stops.
     */
    static BackEnd backEnd;
    static TraderSession session;

    @BeforeClass
    public static void connect() throws Exception {
        backEnd = new BackEnd(0).start();
        session = new TraderSession();
        session.connect("localhost", backEnd.getPort());
    }

    @AfterClass
    public static void close() throws Exception {
        session.disconnect();
        backEnd.stop();
    }

    static TwsChartSettings chart(int conid, String symbol) {
        // Settings for 3600-second bars over 2 days, which the tests below count as about 48 bars.
        return ChartWindowSetting.forContract(1, conid, symbol, 3600, 2).getChartSettings();
    }

    /**
     * Collects answers of all three kinds into one list, in arrival order. The methods are
     * synchronized because answers may come from another thread. The latch counts every answer, so
     * an error counts as well.
     */
    static class Answers implements VolumeCallback, SeriesCallback {
        final CountDownLatch done;
        /**
         * Holds a double[] {volume, weightedValue}, a Map of bars or an error message.
         */
        final List answers = new ArrayList();

        Answers(int count) {
            done = new CountDownLatch(count);
        }

        public synchronized void onVolume(long volume, double weightedValue) {
            answers.add(new double[] {volume, weightedValue});
            done.countDown();
        }

        public synchronized void onSeries(Map values) {
            answers.add(values);
            done.countDown();
        }

        public synchronized void onError(String message) {
            answers.add(message);
            done.countDown();
        }

        /**
         * Fails if the latch does not reach zero within 10 s, then returns the first answer
         * received.
         */
        Object await() throws InterruptedException {
            assertTrue("answered", done.await(10, TimeUnit.SECONDS));
            return answers.get(0);
        }
    }

    @Test
    public void volumeComesFromTheBackEndThenFromTheCacheAndNeverForVolumelessGraphs() throws Exception {
        TwsChartSettings chart = chart(272093, "MSFT");
        TwsGraphSettings graph = chart.getMainGraph();
        Date till = new Date(), from = new Date(till.getTime() - 86400000L);
        Answers first = new Answers(1);
        // The first request has to go to the back end, so the test waits for it. The test expects
        // a positive volume and a weighted value strictly between 300 and 500.
        HistoryQueryManager.getInstance().requestVolume(chart, graph, from, till, "MSFT-day", first);
        double[] v = (double[]) first.await();
        assertTrue(v[0] > 0 && v[1] > 300 && v[1] < 500);
        Answers cached = new Answers(1);
        HistoryQueryManager.getInstance().requestVolume(chart, graph, from, till, "MSFT-day", cached);
        // The same request, with the same "MSFT-day" argument, must be answered before
        // requestVolume returns, since the latch is checked without waiting.
        assertEquals("answered at once", 0, cached.done.getCount());
        assertEquals(v[0], ((double[]) cached.answers.get(0))[0], 0);
        // With volumeless set, the answer also comes during the call. It carries Long.MAX_VALUE as
        // its volume.
        graph.volumeless = true;
        Answers none = new Answers(1);
        HistoryQueryManager.getInstance().requestVolume(chart, graph, from, till, null, none);
        assertEquals(Long.MAX_VALUE, (long) ((double[]) none.answers.get(0))[0]);
    }

    @Test
    public void timeSeriesAreAnsweredEvenWhenTheBackEndPacesThem() throws Exception {
        // 30 identical requests share one latch of 30, so the test passes only if every request is
        // answered within 15 s.
        final int n = 30;
        final Answers all = new Answers(n);
        final TwsChartSettings chart = chart(8314, "IBM");
        final Date till = new Date(), from = new Date(till.getTime() - 2 * 86400000L);
        // asked on the event thread, where the charts ask and the answers come in
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < n; i++) HistoryQueryManager.getInstance().requestTimeSeries(chart, chart.getMainGraph(), from, till, null, all);
            }
        });
        assertTrue("all answered", all.done.await(15, TimeUnit.SECONDS));
        // The last answer covers 2 days of hourly bars: 48 give or take one, each bar an array of
        // 6 values.
        Map bars = (Map) all.answers.get(n - 1);
        assertEquals(48, bars.size(), 1);
        assertEquals(6, ((double[]) bars.values().iterator().next()).length);
        Answers unknown = new Answers(1);
        // Conid 42 is expected to be answered through onError with the message "no such contract".
        TwsChartSettings nothing = chart(42, "NONE");
        HistoryQueryManager.getInstance().requestTimeSeries(nothing, nothing.getMainGraph(), from, till, null, unknown);
        assertEquals("no such contract", unknown.await());
    }

    @Test
    public void aScrollBackQueryGetsTheSameBarsAsTheNewerQueryWhereTheyOverlap() throws Exception {
        final TwsChartSettings chart = chart(265598, "AAPL");
        // The newer query covers now minus 4 days up to now, and the older one now minus 6 days up
        // to now minus 2 days. That leaves 2 days of overlap, about 48 hourly bars, and every
        // shared timestamp must map to identical values.
        final long now = System.currentTimeMillis(), day = 86400000L;
        final Answers newer = new Answers(1), older = new Answers(1);
        // asked on the event thread, as a chart asks for its bars and then scrolls back
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                HistoryQueryManager.getInstance().requestTimeSeries(chart, chart.getMainGraph(), new Date(now - 4 * day), new Date(now), null, newer);
                HistoryQueryManager.getInstance().requestTimeSeries(chart, chart.getMainGraph(), new Date(now - 6 * day), new Date(now - 2 * day), null, older);
            }
        });
        Map a = (Map) older.await(), b = (Map) newer.await();
        int shared = 0;
        for (Iterator it = a.keySet().iterator(); it.hasNext();) {
            Long t = (Long) it.next();
            if (!b.containsKey(t)) continue;
            assertEquals("bar at " + new Date(t.longValue()), Arrays.toString((double[]) b.get(t)), Arrays.toString((double[]) a.get(t)));
            shared++;
        }
        assertEquals(48, shared, 1);
    }

    @Test
    public void sinceTheBackEndStartedEachBarHoldsTheQuotesPublishedInIt() throws Exception {
        final List seen = new ArrayList();
        // Records the arrival time and the double in field 31 of each message that reaches this
        // handler with 265598 in field 6008.
        final jclient.MessageHandler quotes = new jclient.MessageHandler() {
            public void onMessage(jfix.FixMessage m) {
                if (m.getInt(6008, 0) == 265598) seen.add(new double[] {System.currentTimeMillis(), m.getDouble(31, 0)});
            }
        };
        // One-minute bars over one day, so the quotes can be matched to minutes.
        final TwsChartSettings chart = ChartWindowSetting.forContract(1, 265598, "AAPL", 60, 1).getChartSettings();
        final Answers answers = new Answers(1);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                session.addHandler("W", quotes);
                session.getQuoteSubscriptions().subscribe(session.getQuoteManager().getQuote(265598, "AAPL", "NASDAQ"));
            }
        });
        // Leaves three seconds for quotes to arrive under the subscription.
        Thread.sleep(3000);
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                session.removeHandler("W", quotes);
                long now = System.currentTimeMillis();
                // The handler is removed before the request so no later quote is recorded. The
                // range runs from 10 minutes ago to one minute ahead so the current minute's bar
                // is included.
                HistoryQueryManager.getInstance().requestTimeSeries(chart, chart.getMainGraph(), new Date(now - 600000), new Date(now + 60000), null, answers);
            }
        });
        Map bars = (Map) answers.await();
        assertTrue(seen.size() > 3);
        // the first answers the subscription; each later one lies in the bar of its minute, or of the minute before when it turned on the way
        for (int i = 1; i < seen.size(); i++) {
            double[] q = (double[]) seen.get(i);
            // Floors the arrival time to its minute: 125000 ms gives 120000. The value must lie
            // between bar[2] and bar[1] of that minute's bar or of the minute before.
            long minute = (long) q[0] / 60000 * 60000;
            double[] bar = (double[]) bars.get(new Long(minute)), before = (double[]) bars.get(new Long(minute - 60000));
            assertTrue(q[1] + " in " + Arrays.toString(bar), bar[2] <= q[1] && q[1] <= bar[1] || before[2] <= q[1] && q[1] <= before[1]);
        }
    }
}
