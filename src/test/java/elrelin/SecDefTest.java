/*
 * Checks how security-definition FIX text is turned into contracts and market-rule entries. One
 * test works end to end: it starts a BackEnd, points a ClientApp at its port, opens the lookup
 * window from the Contracts menu, and waits for the answer's rows. The others parse fixed strings
 * through SecDef.parse or parseList and cover several cases. These include the contract section,
 * per-conid values, the stop on a response type, and names and aliases resolved through later
 * sections. The last covers copying and removing by exchange.
 */
package elrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import backend.BackEnd;
import jclient.ClientApp;
import jmarketrules.MarketRuleEntry;

public class SecDefTest {
    /** FIX text of the fields, '|' standing for SOH. */
    static String fix(String text) {
        // Every '|' in a literal becomes a field separator, so test values cannot contain '|'.
        return text.replace('|', jfix.FixMessage.SOH);
    }

    @Test
    public void lookupFromTheMenuListsTheContractsParsedFromTheBackEndsAnswer() throws Exception {
        BackEnd backEnd = new BackEnd(0).start();
        // The port the back end reports is published as backend.port before the client is started.
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        final ClientApp app = ClientApp.start();
        final SecDefLookup[] lookup = new SecDefLookup[1];
        // The menu click, the window search and lookUp all touch Swing components, so they run on
        // the event thread. invokeAndWait blocks until they finish.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JMenu menu = app.getMainWindow().getMenu("Contracts");
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i).getText().startsWith("Look up")) menu.getItem(i).doClick();
                }
                java.awt.Window[] w = java.awt.Window.getWindows();
                // Takes the showing SecDefLookup window. If several are showing, the last one
                // found is used.
                for (int i = 0; i < w.length; i++) if (w[i] instanceof SecDefLookup && w[i].isShowing()) lookup[0] = (SecDefLookup)w[i];
                lookup[0].lookUp("AAPL");
            }
        });
        // The answer arrives asynchronously, so this polls for up to 100 * 50 ms = 5 s until the
        // 13 rows are there.
        for (int i = 0; i < 100 && lookup[0].model.getRowCount() < 13; i++) Thread.sleep(50);
        assertEquals("the stock and its 12 options", 13, lookup[0].model.getRowCount());
        assertEquals(new Integer(265598), lookup[0].model.getValueAt(0, 4));
        assertEquals("SMART,NASDAQ", lookup[0].model.getValueAt(0, 9));
        assertEquals("OPT", lookup[0].model.getValueAt(1, 1));
        assertEquals("C", lookup[0].model.getValueAt(1, 7));
        // Column 10 of an option row holds the same conid that column 4 shows for the stock,
        // 265598.
        assertEquals(new Integer(265598), lookup[0].model.getValueAt(1, 10));
        lookup[0].dispose();
        app.getMainWindow().dispose();
        backEnd.stop();
    }

    @Test
    public void contractTagsFillEachContractAndPerConidValuesReachEveryContractOfThatConid() {
        // Each 55 opens a new contract, and lowercase 167/207 values are expected uppercased.
        // After 6019=1, each 6008 selects a conid, and the tags that follow reach every contract
        // with that conid (both IBM rows, not MSFT). 6046 is uppercased and 6376=Y becomes
        // Boolean.TRUE.
        SecDef sd = SecDef.parse(fix("35=d|320=7|55=IBM|167=stk|207=nyse|6008=8314|15=USD|231=100|541=20270115|201=1|202=150"
            + "|55=IBM|6008=8314|207=ARCA|55=MSFT|6008=272093|207=NASDAQ"
            + "|6019=1|6008=8314|6046=NYSE,arca|6346=12|6376=Y|6472=x|6008=99|6481=nobody|6432=0"));
        assertEquals("7", sd.getReqId());
        assertEquals(3, sd.getContracts().size());
        Contract ibm = (Contract)sd.getContracts().get(0);
        assertEquals("STK", ibm.secType);
        assertEquals("NYSE", ibm.exchange);
        assertEquals("20270115", ibm.expiry);
        assertEquals(150.0, ibm.strike, 0);
        assertEquals(100, ibm.getMultiplierValue());
        for (int i = 0; i < 2; i++) {
            Contract c = (Contract)sd.getContracts().get(i);
            assertEquals("NYSE,ARCA", c.getTag(6046));
            assertEquals(12, c.getUnderConid());
            assertEquals(Boolean.TRUE, c.getTag(6376));
            assertEquals("x", c.getTag(6472));
        }
        Contract msft = (Contract)sd.getContracts().get(2);
        assertNull(msft.getTag(6046));
        assertEquals(0, msft.getUnderConid());
        // toString shows the request id and the first contract's conid, with "(more)" when there
        // are further contracts.
        assertEquals("SecDef  reqId=7  conid=8314  (more)", sd.toString());
    }

    @Test
    public void parsingStopsAtResponseType5Or6() {
        // 323=6 ends parsing, so the contract B after it is never read.
        SecDef sd = SecDef.parse(fix("320=1|55=A|6008=1|323=6|55=B|6008=2"));
        assertEquals(1, sd.getContracts().size());
    }

    @Test
    public void marketRuleEntriesKeepTheirOwnTablesAndComplexFlag() {
        Vector v = new Vector();
        // 6031 opens each entry. The first entry's 6020=Y marks it complex, and 6022=2 limits its
        // rows to two, so the third 6025 value is dropped. The second entry fills the cs and ls
        // tables, not cl.
        SecDef.parseList(fix("6031=1|6020=Y|6021=3|6022=2|6023=LMT|6024=1|6025=100|6025=200|6025=300|6026=1|6027=NYSE"
            + "|6031=2|6028=4|6029=1|6023=MKT|6024=2|6025=50|6030=1|6027=ARCA"), v);
        assertEquals(2, v.size());
        MarketRuleEntry first = (MarketRuleEntry)v.get(0), second = (MarketRuleEntry)v.get(1);
        assertTrue(first.complex);
        assertEquals(3, first.cl.type);
        assertEquals("rows past the count are dropped", 2, first.cl.rows.length);
        assertEquals(200, first.cl.rows[1].quantity);
        assertEquals("NYSE", first.ll.rows[0].exchange.code);
        assertFalse("a later entry is not complex by itself", second.complex);
        assertNull("nor does it take the earlier entry's tables", second.cl);
        assertEquals(4, second.cs.type);
        assertEquals("MKT", second.cs.rows[0].type.code);
        assertEquals("ARCA", second.ls.rows[0].exchange.code);
    }

    @Test
    public void namesAliasesAlgoExchangesAndIbTypesComeFromTheirSections() {
        // VOD gets type T1 (6430) and, in the 6019=0 section, code "tele" and alias "Vodafone".
        // The section after 6432=0 defines T1, with types STK,CFD and algo IBALGO, and maps "tele"
        // to "Telecommunications", which becomes VOD's name.
        SecDef sd = SecDef.parse(fix("55=VOD|167=STK|6008=5|6430=T1|55=ODD|6008=6"
            + "|6019=0|6008=5|6623=tele|306=Vodafone|6008=6|306=Odd one|6432=0"
            + "|6430=T1|6431=STK,CFD|6599=IBALGO|6623=tele|6624=Telecommunications"));
        Contract vod = (Contract)sd.getContracts().get(0), odd = (Contract)sd.getContracts().get(1);
        assertEquals("Telecommunications", vod.getName());
        assertEquals("Vodafone", vod.getAlias());
        assertEquals("IBALGO", vod.getTag(6599));
        assertEquals("STK,CFD", vod.getTag(6431));
        // Listing CFD among T1's types registers CFD in the IbTypeRegistry.
        assertTrue(jibtypes.IbTypeRegistry.getInstance().isKnown("CFD"));
        assertEquals("without a type the contract gets the alias and no name", "Odd one", odd.getAlias());
        assertNull(odd.getName());
    }

    @Test
    public void copyKeepsContractsApartAndRemoveByExchangeDropsOnlyThatExchange() {
        SecDef sd = SecDef.parse(fix("320=3|55=A|6008=1|207=NYSE|55=A|6008=1|207=ARCA|55=A|6008=1|207=NYSE"));
        // Removing from the copy leaves the original's three contracts untouched.
        SecDef copy = sd.copy();
        // Two of the three contracts are on NYSE, so one ARCA contract remains.
        copy.removeByExchange("NYSE");
        assertEquals(1, copy.getContracts().size());
        assertEquals("ARCA", ((Contract)copy.getContracts().get(0)).exchange);
        assertEquals(3, sd.getContracts().size());
    }
}
