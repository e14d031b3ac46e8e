/*
 * Checks a started client app against a local back end. A subscribed quote receives two-sided
 * quotes, and a second quote for the same contract on another exchange and the first one both keep
 * updating. Disconnecting shows in the main window, and the session reconnects and resumes quotes
 * once a back end returns on the same port. Swing objects are touched only inside invokeAndWait or
 * onEdt calls, while the test thread waits on latches, counters or polling loops.
 */
package jclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

import backend.BackEnd;
import elrelin.Contract;

public class ClientAppTest {

    @Test
    public void startedSessionReceivesQuoteOfSubscribedContract() throws Exception {
        BackEnd backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        final ClientApp app = ClientApp.start();
        // ClientApp.start is expected to return with the session connected and the main window
        // already showing.
        assertTrue(app.getSession().isConnected());
        assertTrue(app.getMainWindow().isShowing());

        // Counts down only for updates that have both bid and ask with bid below ask, so two such
        // updates must arrive within ten seconds.
        final CountDownLatch quoted = new CountDownLatch(2);
        final Contract contract = new Contract();
        final SecurityQuote[] first = new SecurityQuote[1];
        contract.conid = 265598;
        contract.symbol = "AAPL";
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SecurityQuote quote = first[0] = new SecurityQuote(contract);
                quote.addQuoteListener(new QuoteListener() {
                    public void onQuote(QuoteUpdate update) {
                        if (update.hasBid() && update.hasAsk() && update.getBidPrice() < update.getAskPrice()) quoted.countDown();
                    }
                }, 5);
                app.getSession().getQuoteSubscriptions().subscribe(quote);
            }
        });
        assertTrue("two quotes arrive", quoted.await(10, TimeUnit.SECONDS));

        // the same contract quoted on another exchange shares the stream; both stay updated
        final CountDownLatch other = new CountDownLatch(1), again = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Asks for the same conid on SMART. The test expects the first quote's listeners
                // to keep firing after this one is subscribed.
                SecurityQuote routed = app.getSession().getQuoteManager().getQuote(265598, "AAPL", "SMART");
                routed.addQuoteListener(new QuoteListener() {
                    public void onQuote(QuoteUpdate update) { other.countDown(); }
                }, 5);
                first[0].addQuoteListener(new QuoteListener() {
                    public void onQuote(QuoteUpdate update) { again.countDown(); }
                }, 5);
                app.getSession().getQuoteSubscriptions().subscribe(routed);
            }
        });
        assertTrue("the first quote is still updated", again.await(10, TimeUnit.SECONDS));
        assertTrue("the routed quote is updated too", other.await(10, TimeUnit.SECONDS));

        // a lost connection shows in the main window
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { app.getSession().disconnect(); }
        });
        // The status label is private to MainWindow, so it is read by reflection and polled for up
        // to ten seconds.
        java.lang.reflect.Field status = MainWindow.class.getDeclaredField("status");
        status.setAccessible(true);
        javax.swing.JLabel label = (javax.swing.JLabel)status.get(app.getMainWindow());
        for (int i = 0; i < 100 && !"Not connected".equals(label.getText()); i++) Thread.sleep(100);
        assertEquals("Not connected", label.getText());
        app.getMainWindow().dispose();
        backEnd.stop();
    }

    @Test
    public void sessionConnectsAgainWhenTheBackEndComesBack() throws Exception {
        RunningApp running = new RunningApp();
        final TraderSession session = running.app.getSession();
        final AtomicInteger quotes = new AtomicInteger();
        RunningApp.onEdt(new Callable() {
            public Object call() {
                SecurityQuote quote = session.getQuoteManager().getQuote(265598, "AAPL", "SMART");
                quote.addQuoteListener(new QuoteListener() {
                    public void onQuote(QuoteUpdate update) { quotes.incrementAndGet(); }
                }, 5);
                session.getQuoteSubscriptions().subscribe(quote);
                return null;
            }
        });
        // The port is kept so the new back end starts on the same one the session reconnects to.
        int port = running.backEnd.getPort();
        running.backEnd.stop();
        // Waits up to ten seconds for the session to notice the stopped back end.
        for (int i = 0; i < 100 && session.isConnected(); i++) Thread.sleep(100);
        // An empty call on the event thread lets events already queued there run before the quote
        // count is taken as the baseline.
        RunningApp.onEdt(new Callable() { public Object call() { return null; } });
        int before = quotes.get();
        BackEnd again = new BackEnd(port).start();
        // Allows up to twenty seconds for a quote newer than the baseline; its arrival shows both
        // the reconnect and the resubscription.
        for (int i = 0; i < 200 && quotes.get() == before; i++) Thread.sleep(100);
        assertTrue("connected again", session.isConnected());
        assertTrue("the subscribed quote updates again", quotes.get() > before);
        running.app.getMainWindow().dispose();
        again.stop();
    }
}
