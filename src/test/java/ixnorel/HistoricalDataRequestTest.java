/*
 * Runs ClientContext and HistoricalDataRequest end to end against a local back end, sending
 * requests the way the API client window does. It also checks HistoricalDataRequest's parsing and
 * validation rules in isolation. One back end and one client serve all tests. The API client
 * window is opened from the Contracts menu, and its reply sink is swapped for one that stores
 * every reply line in a shared list. Requests are sent on the event thread, and replies arrive as
 * text lines prefixed with the request id, which replies() polls for until the closing reply shows
 * up.
 */
package ixnorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import backend.BackEnd;
import jclient.ClientApp;
import jutils.MessageSink;
import solleza.settings.BarSizes;

public class HistoricalDataRequestTest {
    private static BackEnd backEnd;
    private static ClientApp app;
    private static ClientContext context;
    /**
     * Written from the reply sink and read by the polling test thread, so every access locks on
     * the list itself.
     */
    private static final List lines = new ArrayList();

    @BeforeClass
    public static void start() throws Exception {
        // The back end's actual port is read back after start and passed through the backend.port
        // property, which must be set before ClientApp.start.
        backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        app = ClientApp.start();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JMenu menu = app.getMainWindow().getMenu("Contracts");
                // Clicks every Contracts item whose text starts with "API client", then takes the
                // context of the ApiClientWindow that is now showing.
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i).getText().startsWith("API client")) menu.getItem(i).doClick();
                }
                java.awt.Window[] w = java.awt.Window.getWindows();
                for (int i = 0; i < w.length; i++) if (w[i] instanceof ApiClientWindow && w[i].isShowing()) context = ((ApiClientWindow)w[i]).getContext();
                // Replaces the window's reply output so the tests can read the replies; each line
                // is appended under the list's lock.
                context.setReplies(new MessageSink() {
                    public void log(String s) {
                        synchronized (lines) { lines.add(s); }
                    }
                });
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        app.getMainWindow().dispose();
        backEnd.stop();
    }

    /** Sends on the event thread, as the window does. */
    private static void onEdt(final Object[] streamOrText) throws Exception {
        // A Runnable cannot throw checked exceptions, so a failure on the event thread is kept
        // here. It is rethrown on the test thread once invokeAndWait returns.
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // A single element is a text request, sent under the next id with the HISTORY
                    // kind. More elements are encoded as a message stream and processed, and that
                    // stream carries its own id.
                    if (streamOrText.length == 1) context.request(nextId++, (String)streamOrText[0], "HISTORY");
                    else context.process(ApiClientWindow.stream(streamOrText));
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) throw failure[0];
    }

    /**
     * Advanced on the event thread for each text request, so tests read it before sending to learn
     * which id their request gets.
     */
    private static int nextId = 100;

    /** The replies for the request id once the reply starting with last came. */
    private static List replies(int reqId, String last) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds. Each pass rebuilds this id's replies
        // with the "id " prefix stripped and returns once the newest starts with last. On timeout
        // every stored line is printed to standard error before the test fails.
        for (int n = 0; n < 200; n++) {
            List mine = new ArrayList();
            synchronized (lines) {
                for (int i = 0; i < lines.size(); i++) if (((String)lines.get(i)).startsWith(reqId + " ")) mine.add(((String)lines.get(i)).substring((reqId + " ").length()));
            }
            if (!mine.isEmpty() && ((String)mine.get(mine.size() - 1)).startsWith(last)) return mine;
            Thread.sleep(50);
        }
        synchronized (lines) { System.err.println(lines); }
        fail("no " + last + " for " + reqId);
        return null;
    }

    @Test
    public void textRequestIsAnsweredWithTheBackEndsBars() throws Exception {
        int id = nextId;
        onEdt(new Object[] { "AAPL_STK_SMART_USD_NASDAQ__1 D_1 hour_TRADES_1_3" });
        // One day of hourly bars must give at least 25 replies ending with END. The first is a BAR
        // line whose second field is a whole multiple of 3600 seconds and whose sixth field is
        // within 20 of 190.5.
        List r = replies(id, "END");
        assertTrue(r.toString(), r.size() >= 25);
        String[] bar = ((String)r.get(0)).split(" ");
        assertEquals("BAR", bar[0]);
        assertEquals("epoch seconds of whole hours", 0, Long.parseLong(bar[1]) % 3600);
        assertTrue(bar[5], Math.abs(Double.parseDouble(bar[5]) - 190.5) < 20);
        // Once END has arrived the request is no longer active.
        assertTrue(!context.isRequestActive(id));
    }

    @Test
    public void comboRequestGetsTheLegsBarsWeightedBySide() throws Exception {
        int id = nextId;
        // Two legs, 265598 bought and 272093 sold, each with ratio 1. The close in field 7 of the
        // first reply must lie between -300 and -150.
        onEdt(new Object[] { "AAPL_BAG_SMART_USD_CMBLGS_2_265598_1_BUY_SMART_0_272093_1_SELL_SMART_0_x_SMART__2 D_1 day_MIDPOINT_0_1" });
        List r = replies(id, "END");
        assertTrue(r.toString(), r.size() >= 3);
        double close = Double.parseDouble(((String)r.get(0)).split(" ")[6]);
        assertTrue("AAPL less MSFT: " + close, close < -150 && close > -300);
    }

    @Test
    public void depthSubscriptionFeedsBooksUntilCancelled() throws Exception {
        // The depth stream carries its id itself, so the counter is advanced here rather than by
        // onEdt.
        int id = nextId++;
        onEdt(new Object[] { new Integer(ClientContext.MARKET_DEPTH), "1", new Integer(id), "265598" });
        replies(id, "DEPTH");
        assertTrue(context.isRequestActive(id));
        onEdt(new Object[] { new Integer(ClientContext.CANCEL_MARKET_DEPTH), "1", new Integer(id) });
        assertTrue(!context.isRequestActive(id));
        // A second cancel of the same id is answered with an error reply, not an exception, which
        // onEdt would rethrow.
        onEdt(new Object[] { new Integer(ClientContext.CANCEL_MARKET_DEPTH), "1", new Integer(id) });
        replies(id, "ERROR No market depth subscription");
    }

    private static HistoricalDataRequest loaded(String text) throws Exception {
        // Uses a standalone context, not the one bound to the window; load parses the text under
        // request id 1.
        HistoricalDataRequest r = new HistoricalDataRequest(new ClientContext(2, 0));
        r.load(1, text, "HISTORY");
        return r;
    }

    @Test
    public void oldStreamFormTakesTheDurationInSecondsAndPicksTheBarSize() throws Exception {
        HistoricalDataRequest r = new HistoricalDataRequest(new ClientContext(2, 0));
        // Old positional stream form with a duration of 7200. The test expects the request to pick
        // the FOR_10000S bar size itself and to use epoch date formatting.
        r.readFromStream(ApiClientWindow.stream(new Object[] { "2", "5", "IBM", "STK", "", "0", "", "", "SMART", "NYSE", "USD", "",
            "7200", "1", "TRADES", "2" }));
        r.validate();
        // The duration of 7200 seconds gives 7,200,000 ms between start and end.
        assertEquals(7200000, r.getEndCalendar().getTimeInMillis() - r.getStartCalendar().getTimeInMillis());
        assertEquals(BarSizes.FOR_10000S.getCode(), r.getBarSizeSetting());
        assertEquals(HistoricalDataRequest.DATE_FORMAT_EPOCH, r.getFormatDate());
    }

    @Test
    public void validationRejectsWhatTheRulesForbid() throws Exception {
        // Each text is paired with a fragment that the ComboException from validate must contain.
        // All of them load, and each fails only at validate.
        String[][] cases = {
            { "IBM_STK_SMART_USD_NYSE__366 D_1 day_TRADES_1_1", "365 days" },
            { "IBM_STK_SMART_USD_NYSE__2 Y_1 day_TRADES_1_1", "1 year" },
            { "IBM_STK_SMART_USD_NYSE__20 S_1 sec_TRADES_1_1", "duration is invalid" },
            { "IBM_STK_SMART_USD_NYSE__1 X_1 day_TRADES_1_1", "integer{SPACE}unit" },
            { "IBM_STK_SMART_USD_NYSE_20250101 10:00:00_1 W_1 day_TRADES_1_1", "one year back" },
            { "IBM_STK_SMART_USD_NYSE_2025-01-01_1 D_1 day_TRADES_1_1", "end date/time" },
            { "IBM_STK_SMART_USD_NYSE__1 D_1 day_TRADES_1_4", "Date formatting" },
            { "AAPL_OPT__0_C_SMART_USD_NYSE__1 D_1 day_TRADES_1_1", "option fields" },
            { "AAPL_BAG_SMART_USD_CMBLGS_1_265598_1_BUY_SMART_0_x_SMART__1 D_1 day_TRADES_1_1_true", "expired bag" },
            { "IBM_STK_SMART_USD_NYSE__1 D_1 day_TRADES_1_1_true", "can not expire" },
            { "AAPL_BAG_SMART_USD_CMBLGS_1_265598_0_BUY_SMART_0_x_SMART__1 D_1 day_TRADES_1_1", "conid, ratio, side" },
        };
        for (int i = 0; i < cases.length; i++) {
            try {
                loaded(cases[i][0]).validate();
                fail("accepted " + cases[i][0]);
            } catch (ComboException e) {
                assertTrue(e.getMessage() + " for " + cases[i][0], e.getMessage().indexOf(cases[i][1]) >= 0);
            }
        }
        try {
            // An unknown what-to-show value already fails in load, with RequestParseException,
            // before any validation.
            loaded("IBM_STK_SMART_USD_NYSE__1 D_1 day_QUOTES_1_1");
            fail("unknown what to show");
        } catch (RequestParseException e) {
            assertEquals(ErrorMessages.INVALID_WHAT_TO_SHOW, e.getMessage());
        }
    }

    @Test
    public void sendRefusesDuplicatesAndMoreThanFiftyAtOnce() throws Exception {
        HistoricalDataRequest r = loaded("IBM_STK_SMART_USD_NYSE__1 D_1 day_TRADES_1_1");
        r.validate();
        // Registering the request under its own id 1 makes send see it as a duplicate.
        r.clientContext.historicalRequests.put(new Integer(1), r);
        expectRefusal(r, ErrorMessages.DUPLICATE_REQUEST);
        // Ids 2 to 50 bring the table to 50 entries. With id 1 still present, the test expects the
        // limit message rather than the duplicate one.
        for (int i = 2; i <= 50; i++) r.clientContext.historicalRequests.put(new Integer(i), r);
        expectRefusal(r, "Only 50 simultaneous");
    }

    /**
     * Passes only if send throws a RequestSubmitException whose message starts with the given
     * text.
     */
    private static void expectRefusal(HistoricalDataRequest r, String message) {
        try {
            r.send();
            fail("sent");
        } catch (RequestSubmitException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }
}
