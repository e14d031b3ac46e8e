/*
 * Checks the session's data services against a running application: contract lookups turned into a
 * quote or a model, the checks ECLookupProcessor makes on security-definition replies, XML queries
 * for instruments and dividends, and the parsing and filtering of exchange route lists. One
 * RunningApp serves the whole class. Asynchronous answers are collected by Heard.
 */
package trader.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import elrelin.Contract;
import elrelin.ContractDetailsList;
import elrelin.SecDef;
import jclient.RunningApp;
import jclient.SecDefRequest;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jclient.XmlQueryListener;
import jfix.LegAction;

public class DataServicesTest {
    static RunningApp running;

    @BeforeClass
    public static void start() throws Exception {
        running = new RunningApp();
    }

    @AfterClass
    public static void stop() throws Exception {
        running.stop();
    }

    /** Records what an acceptor or XML listener hears. */
    static class Heard implements EcLookupAcceptor, XmlQueryListener, QueryStartListener {
        /**
         * Synchronized because the answers may be added on a thread other than the test's.
         */
        final List events = Collections.synchronizedList(new ArrayList());
        /**
         * Released by the first quote, failure or XML answer. A later answer is still recorded but
         * cannot make await wait longer.
         */
        final CountDownLatch done = new CountDownLatch(1);
        public void onQuote(SecurityQuote quote) { events.add(quote.getSymbol() + " " + quote.getCurrency()); done.countDown(); }
        public void onFailure(String reason) { events.add(reason); done.countDown(); }
        public void onXmlResponse(String xml, TraderSession session) { events.add(xml); done.countDown(); }
        /**
         * Records the start without counting down, so await returns only after a real answer.
         */
        public void onQueryStart() { events.add("start"); }
        /**
         * Fails if no answer arrives within ten seconds, then returns the latest recorded event.
         */
        Object await() throws InterruptedException { assertTrue(done.await(10, TimeUnit.SECONDS)); return events.get(events.size() - 1); }
    }

    @Test
    public void lookupResolvesTheBackEndsDefinitionToOneQuote() throws Exception {
        Heard heard = new Heard();
        // Sends a security-definition request for conid 13435352. ECLookupProcessor is expected to
        // turn the reply into exactly one quote, heard as symbol and currency.
        new SecDefRequest(new ECLookupProcessor(heard)).send(running.app.getSession(), 13435352, null);
        assertEquals("VOD GBP", heard.await());
    }

    @Test
    public void aPlainCallbackGetsTheContractsModel() throws Exception {
        // A one-element array lets the anonymous callback hand the model back to the test.
        final jclient.EcModel[] model = new jclient.EcModel[1];
        final CountDownLatch done = new CountDownLatch(1);
        new SecDefRequest(new ECLookupProcessor(new EcLookupCallback() {
            public void onAcquired(jclient.EcModel m) { model[0] = m; done.countDown(); }
        })).send(running.app.getSession(), 272093, null);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(272093, model[0].getConid());
    }

    @Test
    public void lookupFailsUnlessExactlyOneContractThatIsNoBag() {
        ContractDetailsList list = new ContractDetailsList();
        // A reply carrying only message type d. Its contract list starts empty and is filled
        // between the calls below.
        SecDef secDef = SecDef.parse("35=d" + jfix.FixMessage.SOH);
        secDef.setContracts(list);
        Heard heard = new Heard();
        ECLookupProcessor processor = new ECLookupProcessor(heard);
        // Three replies in turn: no contracts, then one BAG contract, then two contracts. Each
        // yields a different failure reason, recorded in order.
        processor.onSecDefResponse(secDef, running.app.getSession(), null);
        Contract bag = new Contract();
        bag.secType = "BAG";
        list.add(bag);
        processor.onSecDefResponse(secDef, running.app.getSession(), null);
        list.add(new Contract());
        processor.onSecDefResponse(secDef, running.app.getSession(), null);
        assertEquals("[no sec defs returned, cannot create bags without legs, more than one sec def returned (2)]", heard.events.toString());
    }

    @Test
    public void xmlQueryIsAnsweredFromTheInstrumentTableAndSharedByIdenticalPendingQueries() throws Exception {
        final XmlQueryManager manager = running.app.getSession().getXmlQueryManager();
        final Heard first = new Heard(), second = new Heard();
        RunningApp.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                // on the event thread, where the answers arrive, so none comes between the calls
                manager.queryMcocById(265598, first);
                manager.queryMcocById(265598, second);
                // A third identical query with a null listener; the checks below look only at what
                // first and second heard.
                manager.queryMcocById(265598, null);
                return null;
            }
        });
        String xml = (String)first.await();
        assertEquals(xml, second.await());
        // Only the query that was sent hears the start event. The one that joined gets only the
        // shared XML, so it holds one event.
        assertEquals("the first sends, the second joins", "[start, " + xml + "]", first.events.toString());
        assertEquals(1, second.events.size());
        assertTrue(xml, xml.contains("conid=\"265598\" symbol=\"AAPL\""));
        assertTrue("with the options on it", xml.contains("underConid=\"265598\""));

        Heard div = new Heard();
        // A dividend query by symbol; VOD is expected to come back in GBP.
        manager.queryDivByName("VOD", div);
        assertTrue(((String)div.await()).contains("currency=\"GBP\""));
    }

    @Test
    public void routesParseMatchAndFilter() {
        // Entries are split on semicolons into exchange/currency, with an optional flag letter.
        // The h-flagged and empty entries drop out, and PREFERRED is put first.
        ExchangeRouteList routes = new ExchangeRouteList("SMART/USD;ISE/USD/i;HID/USD/h;;IBEFP/EUR");
        assertEquals("[PREFERRED, SMART/USD, ISE/USD, IBEFP/EUR]", routes.toString());
        // BEST is accepted for SMART, and the currency matches regardless of case.
        assertTrue("BEST matches SMART", routes.matches("BEST", "usd"));
        assertFalse(routes.matches("SMART", "EUR"));
        assertTrue(routes.hasSmartUsd());
        assertEquals("IBEFP", routes.findIbefpRoute().getExchange());
        assertEquals("[SMART/USD, ISE/USD]", routes.filterRoutes("SMART", LegAction.STOCK).toString());
        // The i-flagged ISE route is kept for stocks but not for BAG legs.
        assertEquals("intraday flow is not for combos", "[SMART/USD]", routes.filterRoutes("SMART", LegAction.BAG).toString());
        assertEquals(0, routes.filterRoutes("", LegAction.STOCK).size());
        assertNull(new ExchangeRouteList("NYSE").findSmartRoute());
    }
}
