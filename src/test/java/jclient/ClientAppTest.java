package jclient;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
        assertTrue(app.getSession().isConnected());
        assertTrue(app.getMainWindow().isShowing());

        final CountDownLatch quoted = new CountDownLatch(2);
        final Contract contract = new Contract();
        contract.conid = 265598;
        contract.symbol = "AAPL";
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SecurityQuote quote = new SecurityQuote(contract);
                quote.addQuoteListener(new QuoteListener() {
                    public void onQuote(QuoteUpdate update) {
                        if (update.hasBid() && update.hasAsk() && update.getBidPrice() < update.getAskPrice()) quoted.countDown();
                    }
                }, 5);
                app.getSession().getQuoteSubscriptions().subscribe(quote);
            }
        });
        assertTrue("two quotes arrive", quoted.await(10, TimeUnit.SECONDS));
        app.getMainWindow().dispose();
        backEnd.stop();
    }
}
