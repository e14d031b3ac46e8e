/*
 * Tests the risk view and the engine and builder behind it, against one running application shared
 * by all tests. Setup subscribes to AAPL and IBM quotes and waits for IBM prices. The view tests
 * start the engine and poll its rows table, whose column 0 is the account, column 1 the contract
 * id or a total's name, and column 2 the VaR. They check VaR figures against live mid prices, a
 * fill changing a position, stock VaR tracking price moves, and an option counting toward its
 * underlying. The last two tests drive JalvaTraBuilder directly on a fresh context: building
 * portfolios from clean states, then handing over and emptying each of the context's collections.
 */
package ia.jalvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ib.jolt.ref.contract.ContractID;

import ia.AppContext;
import ia.var.VarEntry;
import jalvatra.api.RiskPortfolioITF;
import jalvatra.api.RiskPositionDescriptors;
import jclient.RunningApp;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jfix.FixMessage;

public class RiskTest {
    /**
     * Started once in start and stopped in stop; every test shares its session and back end.
     */
    static RunningApp running;
    /**
     * Keys into the context's risk maps and portfolio VaR maps.
     */
    static final ContractID AAPL = new ContractID(265598), IBM = new ContractID(8314);

    @BeforeClass
    public static void start() throws Exception {
        running = new RunningApp();
        RunningApp.onEdt(new Callable() {
            public Object call() {
                TraderSession s = running.app.getSession();
                s.getQuoteSubscriptions().subscribe(s.getQuoteManager().getQuote(265598, "AAPL", "NASDAQ"));
                s.getQuoteSubscriptions().subscribe(s.getQuoteManager().getQuote(8314, "IBM", "NYSE"));
                return null;
            }
        });
        // Waits up to ten seconds for IBM's real prices, which the VaR formulas below read.
        for (int i = 0; i < 100 && AppContext.getInstance().getMarketData().getRealPrices(8314) == null; i++) Thread.sleep(100);
    }

    @AfterClass
    public static void stop() throws Exception {
        running.stop();
    }

    @Test
    public void theRiskViewShowsTheVarOfTheAccountsPositions() throws Exception {
        final RiskView view = (RiskView)RunningApp.onEdt(new Callable() { public Object call() { return new RiskView(running.app.getSession()); } });
        // The engine is started separately from building the view, and each view test stops it at
        // the end.
        RunningApp.onEdt(new Callable() { public Object call() { view.engine.start(); return null; } });
        Object var = null, vod = null;
        // Polls until both the IBM and the 13435352 entries of account DU100001 hold non-NaN
        // doubles, or until 100 tries have passed.
        for (int i = 0; i < 100 && !(var instanceof Double && !((Double)var).isNaN() && vod instanceof Double && !((Double)vod).isNaN()); i++) {
            Thread.sleep(100);
            for (int r = 0; r < view.rows.getRowCount(); r++) {
                if ("DU100001".equals(view.rows.getValueAt(r, 0)) && "8314".equals(view.rows.getValueAt(r, 1))) var = view.rows.getValueAt(r, 2);
                if ("DU100001".equals(view.rows.getValueAt(r, 0)) && "13435352".equals(view.rows.getValueAt(r, 1))) vod = view.rows.getValueAt(r, 2);
            }
        }
        // Expected IBM VaR = 300 × mid × 0.02 × 1.65; at a mid of 150 that is 1485, and a 5%
        // tolerance allows for price moves between the engine's cycle and this read.
        double expected = 300 * AppContext.getInstance().getMarketData().mid(8314) * 0.02 * 1.65;
        assertEquals(expected, ((Double)var).doubleValue(), expected * 0.05);
        // Per the message, 1.27 brings the amount into USD: 5000 × mid × 1.27 × 0.02 × 1.65.
        expected = 5000 * AppContext.getInstance().getMarketData().mid(13435352) * 1.27 * 0.02 * 1.65;
        assertEquals("in USD", expected, ((Double)vod).doubleValue(), expected * 0.05);
        // the figures read as prices and amounts do elsewhere
        RunningApp.onEdt(new Callable() {
            public Object call() {
                JTable table = (JTable)((JScrollPane)view.getComponent(0)).getViewport().getView();
                for (int r = 0; r < table.getRowCount(); r++) {
                    for (int c = 2; c < 4; c++) {
                        Object value = table.getValueAt(r, c);
                        String text = ((JLabel)table.prepareRenderer(table.getCellRenderer(r, c), r, c)).getText();
                        // A Double cell must render exactly as ComboUtils.format gives it.
                        if (value instanceof Double) assertEquals(jutils.ComboUtils.format(((Double)value).doubleValue()), text);
                    }
                }
                return null;
            }
        });
        // another window's refresh of the subscriptions keeps the positions' quotes while the engine runs
        assertEquals(Boolean.TRUE, RunningApp.onEdt(new Callable() {
            public Object call() {
                TraderSession s = running.app.getSession();
                // After the refresh, the 13435352 quote must still be subscribed. The call returns
                // null if no such quote exists, which fails the comparison with TRUE.
                s.refreshSubscriptions();
                SecurityQuote[] quotes = s.getQuoteManager().getQuotes();
                Boolean vodSubscribed = null;
                for (int i = 0; i < quotes.length; i++) {
                    if (quotes[i].getContractId() == 13435352) vodSubscribed = Boolean.valueOf(s.getQuoteSubscriptions().isSubscribed(quotes[i]));
                }
                return vodSubscribed;
            }
        }));
        RunningApp.onEdt(new Callable() { public Object call() { view.engine.stop(); return null; } });
    }

    @Test
    public void aFillReachesTheRunningRiskViewWithoutRestartingIt() throws Exception {
        final RiskView view = (RiskView)RunningApp.onEdt(new Callable() { public Object call() { return new RiskView(running.app.getSession()); } });
        RunningApp.onEdt(new Callable() { public Object call() { view.engine.start(); return null; } });
        // Returns the VaR of contract 272093 for DU100001, or null until that row appears.
        Callable msftVar = new Callable() {
            public Object call() {
                for (int r = 0; r < view.rows.getRowCount(); r++) {
                    if ("DU100001".equals(view.rows.getValueAt(r, 0)) && "272093".equals(view.rows.getValueAt(r, 1))) return view.rows.getValueAt(r, 2);
                }
                return null;
            }
        };
        Object before = null;
        // The loop's update step sleeps 100 ms after each read, and the loop stops at the first
        // non-NaN value.
        for (int i = 0; i < 100 && !(before instanceof Double && !((Double)before).isNaN()); i++, Thread.sleep(100)) before = RunningApp.onEdt(msftVar);
        RunningApp.onEdt(new Callable() {
            public Object call() { return Boolean.valueOf(running.app.getSession().getOrderManager().place(new jclient.Order("MSFT", '1', 30, Double.MAX_VALUE, Double.MAX_VALUE, "DU100001", null))); }
        });
        double ratio = 1;
        // Per the message, 100 shares become 130 after the buy, so the VaR is expected to reach
        // 1.3 times its value before the fill, within 0.01.
        for (int i = 0; i < 100 && Math.abs(ratio - 1.3) > 0.01; i++, Thread.sleep(100)) ratio = ((Double)RunningApp.onEdt(msftVar)).doubleValue() / ((Double)before).doubleValue();
        RunningApp.onEdt(new Callable() { public Object call() { view.engine.stop(); return null; } });
        assertEquals("100 MSFT and the 30 bought", 1.3, ratio, 0.01);
    }

    @Test
    public void everyCycleShowsEachPositionsPriceAndThePortfolioVarFromTheLivePrices() throws Exception {
        final RiskView view = (RiskView)RunningApp.onEdt(new Callable() { public Object call() { return new RiskView(running.app.getSession()); } });
        RunningApp.onEdt(new Callable() { public Object call() { view.engine.start(); return null; } });
        Callable stockVar = new Callable() {
            public Object call() {
                double sum = 0;
                Object var = null;
                for (int r = 0; r < view.rows.getRowCount(); r++) {
                    // Skips other accounts and the option VaR row and keeps the stock VaR row
                    // aside. Any contract row with nothing in column 3 means it is not yet priced,
                    // and the whole read counts as not ready.
                    if (!"DU100001".equals(view.rows.getValueAt(r, 0)) || "option VaR".equals(view.rows.getValueAt(r, 1))) continue;
                    if ("stock VaR".equals(view.rows.getValueAt(r, 1))) var = view.rows.getValueAt(r, 2);
                    else if (view.rows.getValueAt(r, 3) == null) return null;
                    else sum += ((Double)view.rows.getValueAt(r, 2)).doubleValue();
                }
                // Accepts the stock VaR only within 1% of the contract sum; with a sum of 1000,
                // 1005 passes and 1020 does not.
                return var != null && Math.abs(((Double)var).doubleValue() - sum) < sum * 0.01 ? var : null;
            }
        };
        Object first = null, var = null;
        // first keeps taking readings until one is non-null. The loop then runs, for at most 150
        // tries, until a later reading differs from it.
        for (int i = 0; i < 150 && (first == null || var == null || first.equals(var)); i++) {
            Thread.sleep(100);
            var = RunningApp.onEdt(stockVar);
            if (first == null) first = var;
        }
        RunningApp.onEdt(new Callable() { public Object call() { view.engine.stop(); return null; } });
        assertTrue("every contract priced, the stock VaR their sum, moving with the prices: " + first + " " + var, first != null && var != null && !first.equals(var));
    }

    @Test
    public void anOptionCountsInTheOptionVarAndInItsUnderlyingsEntry() throws Exception {
        final RiskView view = (RiskView)RunningApp.onEdt(new Callable() { public Object call() { return new RiskView(running.app.getSession()); } });
        final int option = 700000005; // the back end's AAPL 20270115 180 C
        RunningApp.onEdt(new Callable() {
            public Object call() {
                // Two position messages for portfolio "O": 100 of the stock, whose 6178 is 0, and
                // 2 of the option, whose 6178 is the stock's id 265598 and whose 231 is "100".
                view.engine.onMessage(new FixMessage("AP").add(1, "O").add(6008, new Integer(265598)).add(55, "AAPL").add(207, "NASDAQ").add(15, "USD")
                    .add(231, "1").add(53, new Double(100)).add(6110, new Double(1)).add(167, "STK").add(6178, new Integer(0)).add(912, "N"));
                view.engine.onMessage(new FixMessage("AP").add(1, "O").add(6008, new Integer(option)).add(55, "AAPL").add(207, "CBOE").add(15, "USD")
                    .add(231, "100").add(53, new Double(2)).add(6110, new Double(1)).add(167, "OPT").add(6178, new Integer(265598)).add(912, "N"));
                return null;
            }
        });
        for (int i = 0; i < 100 && AppContext.getInstance().getMarketData().getRealPrices(option) == null; i++) Thread.sleep(100);
        // The engine is not started in this test, so one cycle is run by hand on the event thread.
        RunningApp.onEdt(new Callable() { public Object call() { return view.engine.runCycle(); } });
        PortfolioState state = (PortfolioState)view.engine.context.getPortfolioStates().get("O");
        // 200 is the option message's 2 multiplied by its 231 value of 100, giving 200 × mid ×
        // 0.033.
        double optionVar = 200 * AppContext.getInstance().getMarketData().mid(option) * 0.033;
        assertEquals(optionVar, state.getOptionVars().getValue().getVar(), optionVar * 0.05);
        // The underlying's entry adds the option's VaR to the stock's own 100 × mid × 0.033.
        double underlyingVar = 100 * AppContext.getInstance().getMarketData().mid(265598) * 0.033 + optionVar;
        assertEquals("the underlying's entry", underlyingVar, ((VarEntry)state.getVarEntries().get(new Integer(265598))).getVar(), optionVar * 0.05);
    }

    @Test
    public void aCycleActivatesTheNewRisksAndBuildsEachCleanPortfolio() {
        JalvaTraContext context = new JalvaTraContext();
        context.putPosition("A", 265598, 100, 1, false, 0);
        context.putPosition("B", 8314, -50, 1, false, 0);
        context.putPosition("B", 99, 10, 1, false, 0);
        JalvaTraBuilder builder = new JalvaTraBuilder(context);
        // Each of the three positions is counted and IBM's risk becomes active, with none removed.
        assertEquals(3, builder.sortPositionsByRisk().size());
        assertTrue(context.getActiveRisks().containsKey(IBM));
        assertTrue(context.getRemovedRisks().isEmpty());
        ((PortfolioState)context.getPortfolioStates().get("B")).setDirty(true);
        // Marking B dirty leaves only A's single position for extraction and for the build.
        assertEquals("only the clean portfolio's positions", 1, builder.extractInactivePositions().size());
        RiskPortfolioITF[] built = builder.buildPortfolios();
        assertEquals(1, built.length);
        double var = ((Double)built[0].getContractVars().get(AAPL)).doubleValue();
        double expected = 100 * AppContext.getInstance().getMarketData().mid(265598) * 0.033;
        // The 0.5% tolerance covers a quote moving between the build and this read of the mid.
        assertEquals("within a quote tick of the live price", expected, var, expected * 0.005);
        assertEquals("the entry of its contract", "[265598: " + var + "]", built[0].getVarValues().toString());
        PortfolioState a = (PortfolioState)context.getPortfolioStates().get("A");
        // A built portfolio has its new contracts cleared.
        assertTrue(a.getNewContracts().isEmpty());
        assertEquals(1, ((List)builder.collectVarValues().get("A")).size());

        PortfolioState b = (PortfolioState)context.getPortfolioStates().get("B");
        b.setDirty(false);
        builder.buildPortfolios();
        // Once B is clean, contract 99 has no price, stays among its new contracts and leaves B
        // incomplete.
        assertEquals("the unpriced contract waits for the next cycle", "[99]", b.getNewContracts().toString());
        assertFalse(b.isComplete());
    }

    @Test
    public void theDrainsHandOverAndEmptyTheirSources() {
        JalvaTraContext context = new JalvaTraContext();
        context.putPosition("A", 265598, 100, 1, false, 0);
        JalvaTraBuilder builder = new JalvaTraBuilder(context);
        builder.sortPositionsByRisk();
        PortfolioState a = (PortfolioState)context.getPortfolioStates().get("A");
        a.getPositions().put(AAPL, new BigDecimal("12.5"));
        a.getAttributes().put("k", "v");
        // Each collect or drain call hands over what the portfolio states hold and empties them;
        // the assertions after each call check the emptied source.
        List positions = (List)builder.collectRealPositions().get(0);
        assertEquals(new BigDecimal("12.5"), ((RiskPosition)positions.get(0)).getExtAttr(RiskPositionDescriptors.PNL));
        assertTrue(a.getPositions().isEmpty());
        assertEquals("{A={k=v}}", builder.drainMaps().toString());
        assertTrue(a.getAttributes().isEmpty());
        assertEquals("{A={265598=" + context.getContractRisks().get(AAPL) + "}}", builder.collectContractRisks().toString());
        assertTrue(a.getContracts().isEmpty());
        assertEquals(1, builder.collectActiveRisks().size());
        // The second call returns nothing because the first one drained the names.
        assertEquals(1, builder.drainNames().length);
        assertEquals(0, builder.drainNames().length);

        // The rename maps the new name Z to the old name A; afterwards A's state is gone and
        // AAPL's risk lists Z.
        context.getRenames().put("Z", "A");
        builder.renamePortfolios();
        assertNull(context.getPortfolioStates().get("A"));
        assertTrue(((ContractRisk)context.getActiveRisks().get(AAPL)).portfolios.contains("Z"));

        context.getPortfolioBuilders().add(a.getPortfolioBuilder());
        context.getPendingNames().add("Z");
        // Flushing returns the one queued builder and empties both the builder list and the
        // pending positions, while the pending name Z stays until drainPendingNames takes it.
        assertEquals(1, builder.flushPortfolios().size());
        assertTrue(context.getPortfolioBuilders().isEmpty());
        assertTrue("positions released", context.getPendingPositions().isEmpty());
        assertEquals("[Z]", builder.drainPendingNames().toString());
    }
}
