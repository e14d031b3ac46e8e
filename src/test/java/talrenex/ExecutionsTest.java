/*
 * Tests executions end to end. Orders are sent through the session to a back end started in
 * startProgram, fills come back as ExecReports in ExecReportMgr, and the tests check the files,
 * windows, exports and API client rows built from those reports. Other tests build Execution
 * messages by hand, write them to trade files in a temp directory and restore them into a fresh
 * ExecReportMgr. lastOrder is shared by all tests so that each order gets a new ClOrdID. Because
 * the singleton manager keeps reports from earlier tests, lookups match on the ClOrdID, the exec
 * id or the transact time. Fills and table updates arrive asynchronously, which is why reportOf
 * and waitFor poll.
 */
package talrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import backend.BackEnd;
import ixnorel.ClientContext;
import jclient.ClientApp;
import jclient.TraderSession;
import jfix.ComboId;
import jfix.FixMessage;
import jutils.AppContext;
import jutils.TradeDate;

/** The executions' jobs through the running program against the back-end stand-in. */
public class ExecutionsTest {
    static ClientApp app;
    static File dir;
    /**
     * ClOrdIDs start above 9000 and grow by one for each order in the class.
     */
    static int lastOrder = 9000;

    @BeforeClass
    public static void startProgram() throws Exception {
        // A new temp directory for each run; export.dir is set to it before the app starts, so
        // exported files land there.
        dir = Files.createTempDirectory("exec").toFile();
        System.setProperty("export.dir", dir.getPath());
        jutils.FileRegistry.getInstance().close("execution_txt"); // files an earlier test opened elsewhere
        jutils.FileRegistry.getInstance().close(ExecReportMgr.TRD_FILE_KEY + "_" + jutils.ComboUtils.dayKey(TradeDate.now().get(7)));
        // The back end's actual port is read back with getPort and passed to the client through
        // backend.port before ClientApp.start.
        BackEnd backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        app = ClientApp.start();
    }

    static TraderSession session() {
        return app.getSession();
    }

    /** Places an order through the session; price 0 for a market order. Returns its ClOrdID. */
    static String order(String symbol, char side, int qty, double price) {
        // The pre-increment gives the first order 9001.
        String id = String.valueOf(++lastOrder);
        // Standard FIX tags: 11 ClOrdID, 55 Symbol, 54 Side, 38 OrderQty, 40 OrdType (1 for
        // market, 2 for limit) and 1 Account.
        FixMessage m = new FixMessage('D').add(11, id).add(55, symbol).add(54, String.valueOf(side))
            .add(38, new Integer(qty)).add(40, price == 0 ? "1" : "2").add(1, "DU100001");
        // Tag 44, Price, is added only for limit orders.
        if (price != 0) m.add(44, new Double(price));
        assertTrue(session().send(m));
        return id;
    }

    /** The stored report of the order placed under that ClOrdID, waiting up to millis. */
    static ExecReport reportOf(ExecReportMgr mgr, String clOrdId, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // A do-while checks at least once, even when millis is 0, and then checks again every 50
        // ms. It returns null on timeout, so callers can assert that no report came.
        do {
            for (Iterator it = mgr.getReportList().iterator(); it.hasNext();) {
                ExecReport r = (ExecReport)it.next();
                // Matches on tag 11 of the stored message, which is the ClOrdID that order
                // returned.
                if (clOrdId.equals(r.getMessage().getField(11))) return r;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    static ExecReport filled(String symbol, char side, int qty) throws InterruptedException {
        // A market order, since the price is 0, with up to 10 s for its report.
        ExecReport r = reportOf(ExecReportMgr.getInstance(), order(symbol, side, qty, 0), 10000);
        assertNotNull("the fill arrives", r);
        return r;
    }

    /** The row of the order that report filled 3 of. */
    static int row(JTable t, ExecReport r) {
        for (int i = 0; i < t.getRowCount(); i++) {
            // Column 0 holds the transact time, column 3 the quantity and column 4 the symbol.
            // Only the liquidity test's 3-share IBM fill matches; -1 is returned when no row does.
            if (r.getTransactTime().equals(t.getValueAt(i, 0)) && "3".equals(t.getValueAt(i, 3)) && "IBM".equals(t.getValueAt(i, 4))) return i;
        }
        return -1;
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Clicks the main window's menu item and returns the frame of that type it opened. */
    static Frame openFromMenu(String menu, String item, Class type) throws Exception {
        final JMenu m = app.getMainWindow().getMenu(menu);
        for (int i = 0; i < m.getItemCount(); i++) {
            // Every item with that text is clicked, each click inside its own event-thread call.
            if (m.getItem(i) != null && item.equals(m.getItem(i).getText())) {
                final int index = i;
                onEdt(new Runnable() {
                    public void run() { m.getItem(index).doClick(); }
                });
            }
        }
        Frame[] frames = Frame.getFrames();
        // Frames are scanned from the end of Frame.getFrames, and the first showing frame that is,
        // or contains, the given type is returned; null means none was found.
        for (int i = frames.length - 1; i >= 0; i--) {
            if (frames[i].isShowing() && (type.isInstance(frames[i]) || find(frames[i], type) != null)) return frames[i];
        }
        return null;
    }

    static Component find(Container c, Class type) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child)) return child;
            // A depth-first search that returns the first match. A subtree that matches is
            // searched again to return that match.
            if (child instanceof Container && find((Container)child, type) != null) return find((Container)child, type);
        }
        return null;
    }

    /** Checks the condition on the event thread, where the tables change, until it holds (10 s at most). */
    static void waitFor(String what, final Condition c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // A one-element array, so the runnable can hand its result back to this thread.
        final boolean[] held = new boolean[1];
        Runnable check = new Runnable() {
            public void run() {
                // Checked exceptions are wrapped because Runnable.run cannot throw them.
                try { held[0] = c.holds(); } catch (Exception e) { throw new RuntimeException(e); }
            }
        };
        // The first check runs before any sleep, so a condition that already holds costs no wait;
        // after 10 s, the label fails the test.
        for (onEdt(check); !held[0]; onEdt(check)) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** An execution as a trade file line holds it. */
    static Execution execution(String execId, String symbol, int conid, int qty, double px, int seq, int version) {
        // Tag 17 is ExecID, 37 OrderID, 167 SecurityType, 207 SecurityExchange, 32 LastQty, 31
        // LastPx, 60 TransactTime and 75 TradeDate. The non-standard tags carry the conid (6008),
        // a version (6010) and the local time zone id (99997). The order id O77 is what
        // findReports(77, ...) matches.
        FixMessage m = new FixMessage('8').add(17, execId).add(37, "O77").add(55, symbol).add(167, "STK").add(207, "NASDAQ")
            .add(54, "1").add(1, "DU100001").add(6008, new Integer(conid)).add(32, new Integer(qty)).add(31, new Double(px))
            .add(60, "20260101-10:00:00").add(75, TradeDate.currentDateString()).add(6010, new Integer(version))
            .add(99997, TimeZone.getDefault().getID());
        // A negative seq leaves tag 34 (MsgSeqNum) out; the revision test uses this for a repeat
        // without a sequence number.
        if (seq >= 0) m.add(34, new Integer(seq));
        // The message is round-tripped through its FIX string, so it matches what a trade file
        // line reads back as.
        return new Execution(FixMessage.parse(m.toFixString()));
    }

    static ExecReportMgr restored(File file) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        ExecReportMgr mgr = new ExecReportMgr(AppContext.getDefault());
        mgr.restoreExecutions(file.getPath(), new Runnable() {
            public void run() { done.countDown(); }
        });
        // The restore ends by calling the runnable; if that does not happen within 10 s, the test
        // fails.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return mgr;
    }

    static File tradeFile(String name, Execution[] lines) throws Exception {
        File f = new File(dir, name);
        FileWriter w = new FileWriter(f);
        // Each execution takes one line, as its FIX string.
        for (int i = 0; i < lines.length; i++) w.write(lines[i].getMessage().toFixString() + "\n");
        w.close();
        return f;
    }

    @Test
    public void marketOrderFillIsPublishedAndWrittenToTheExecutionFiles() throws Exception {
        ExecReport r = filled("MSFT", '1', 100);
        assertEquals(100, r.getQuantity(), 0);
        assertEquals("MSFT", r.getUnderlying());
        waitFor("executions.txt", new Condition() {
            public boolean holds() throws Exception {
                File f = new File(dir, "executions.txt");
                // executions.txt gets a comma-separated line that starts with the side, the symbol
                // and the quantity.
                return f.exists() && new String(Files.readAllBytes(f.toPath())).contains("BUY,MSFT,100,");
            }
        });
        String trades = new String(Files.readAllBytes(new File(session().getCurrentFileName()).toPath()));
        // The day's trade file holds the exec id under tag 17 and the local time zone under tag
        // 99997.
        assertTrue(trades.contains("17=" + r.getExecId()) && trades.contains("99997=" + TimeZone.getDefault().getID()));
    }

    @Test
    public void exportFromTheMenuLinesTheHeaderUpWithTheRows() throws Exception {
        filled("IBM", '2', 5);
        File out = new File(dir, "menu-export.txt");
        assertTrue(ExecutionsMenu.export(ExecReportMgr.getInstance(), session(), out) > 0);
        List lines = Files.readAllLines(out.toPath());
        // A split limit of -1 keeps trailing empty fields, so the header and row field counts
        // compare fairly.
        List header = java.util.Arrays.asList(((String)lines.get(0)).split(",", -1));
        String[] row = ((String)lines.get(lines.size() - 1)).split(",", -1);
        assertEquals(header.size(), row.length);
        // The Underlying value is found by its position in the header.
        assertEquals("IBM", row[header.indexOf("Underlying")]);
    }

    @Test
    public void limitOrderWorksUntilTheQuoteReachesItsPrice() throws Exception {
        String low = order("IBM", '1', 10, 1.0);
        ExecReport high = reportOf(ExecReportMgr.getInstance(), order("IBM", '1', 20, 999.0), 10000);
        assertEquals(999.0, high.getLastPrice(), 0);
        // The order priced at 999 fills at its own price and is marked with tag 851
        // (LastLiquidityInd) as 1, added liquidity; the order priced at 1.0 gets no report within
        // 1 s.
        assertEquals("resting order added liquidity", "1", high.field(851));
        assertNull(reportOf(ExecReportMgr.getInstance(), low, 1000));
    }

    @Test
    public void tradesWindowShowsTicketsByAccountAndTheirValue() throws Exception {
        filled("AAPL", '1', 5);
        Frame f = openFromMenu("Executions", "Trades", TradeView.class);
        final TradePanel panel = ((TradeView)f).getPanel();
        waitFor("AAPL row with a value", new Condition() {
            public boolean holds() {
                JTable t = panel.getTable();
                for (int i = 0; i < t.getRowCount(); i++) {
                    // Column 4 holds the symbol and column 7 the value, which must not be empty.
                    if ("AAPL".equals(t.getValueAt(i, 4)) && !"".equals(t.getValueAt(i, 7))) return true;
                }
                return false;
            }
        });
        final int[] rows = new int[2];
        onEdt(new Runnable() {
            public void run() {
                javax.swing.JComboBox box = (javax.swing.JComboBox)find(panel, javax.swing.JComboBox.class);
                // A second account with no trades is added and selected, and the row count is
                // recorded; selecting index 1 afterwards must show rows again.
                box.addItem(new jclient.Account("DU100002", 100002, null));
                box.setSelectedIndex(box.getItemCount() - 1);
                rows[0] = panel.getTable().getRowCount();
                box.setSelectedIndex(1);
                rows[1] = panel.getTable().getRowCount();
            }
        });
        assertEquals("no trades of the other account", 0, rows[0]);
        assertTrue(rows[1] > 0);
        f.dispose();
    }

    @Test
    public void aTradesValueCellShowsTheValueAsSoonAsItIsSet() throws Exception {
        Execution e = execution("U1.00", "AAPL", 265598, 2, 150, 1, 0);
        // Tag 6, AvgPx, gives the trade a price from which a value can be computed.
        e.getMessage().add(6, new Double(150));
        final ExecReportMgr mgr = restored(tradeFile("value.fix", new Execution[] { e }));
        final boolean[] shown = new boolean[1];
        onEdt(new Runnable() {
            public void run() {
                final JTable t = new TradePanel(session(), mgr).getTable();
                // The listener is added on the event thread right after the panel is built. It
                // records whether any model event found a value in row 0, column 7.
                t.getModel().addTableModelListener(new javax.swing.event.TableModelListener() {
                    public void tableChanged(javax.swing.event.TableModelEvent ev) {
                        // The |= keeps the flag true once it has been seen.
                        shown[0] |= t.getRowCount() > 0 && !"".equals(t.getValueAt(0, 7));
                    }
                });
            }
        });
        waitFor("the table told of the value", new Condition() {
            public boolean holds() { return shown[0]; }
        });
    }

    @Test
    public void modifiedTradeIsPostedToTheServerAndMarkedSent() throws Exception {
        final String[] posted = new String[1];
        // A local HTTP server on a free port. It stores the URL-decoded request body and answers
        // Success.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange e) throws java.io.IOException {
                InputStream in = e.getRequestBody();
                posted[0] = URLDecoder.decode(new String(in.readAllBytes(), "UTF-8"), "UTF-8");
                byte[] ok = "Success\n".getBytes();
                e.sendResponseHeaders(200, ok.length);
                e.getResponseBody().write(ok);
                e.close();
            }
        });
        server.start();
        // mibsx.intranet points the intranet post at this server.
        System.setProperty("mibsx.intranet", "http://localhost:" + server.getAddress().getPort() + "/mibsx");
        filled("MSFT", '2', 7);
        final TradeView view = new TradeView(new TradePanel(session(), ExecReportMgr.getInstance()));
        final ModifyTradeDialog[] dialog = new ModifyTradeDialog[1];
        waitFor("a sell row", new Condition() {
            public boolean holds() {
                JTable t = view.getPanel().getTable();
                for (int i = 0; i < t.getRowCount(); i++) if ("SELL".equals(t.getValueAt(i, 2))) return true;
                return false;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                view.setVisible(true);
                JTable t = view.getPanel().getTable();
                // Selects every SELL row in turn, so the last one ends up selected.
                for (int i = 0; i < t.getRowCount(); i++) if ("SELL".equals(t.getValueAt(i, 2))) t.setRowSelectionInterval(i, i);
                dialog[0] = view.getPanel().modifySelected();
                // Columns 2 to 5 of the dialog's row 0 are set to X2 to X5; the posted XML is
                // expected to carry X3 as the trader.
                for (int c = 2; c <= 5; c++) dialog[0].tableModel.setValueAt("X" + c, 0, c);
                dialog[0].intranetButton.setSelected(true);
                // The server is stopped right after this call and the body is checked then, so
                // onOk must have finished the post by the time it returns.
                dialog[0].onOk();
            }
        });
        server.stop(0);
        assertTrue(posted[0], posted[0].contains("<side>sell</side>") && posted[0].contains("<trader>X3</trader>"));
        assertTrue(dialog[0].tableModel.submitted);
        assertFalse(dialog[0].isDisplayable());
        view.dispose();
    }

    @Test
    public void liquidityDialogShowsTheTicketsFills() throws Exception {
        final ExecReport r = filled("IBM", '1', 3);
        final TradeView view = new TradeView(new TradePanel(session(), ExecReportMgr.getInstance()));
        waitFor("the IBM row", new Condition() {
            public boolean holds() { return row(view.getPanel().getTable(), r) >= 0; }
        });
        final LiquidityDataDialog[] d = new LiquidityDataDialog[1];
        onEdt(new Runnable() {
            public void run() {
                view.setVisible(true);
                JTable t = view.getPanel().getTable();
                t.setRowSelectionInterval(row(t, r), row(t, r));
                d[0] = view.getPanel().showLiquidity();
            }
        });
        assertEquals(r.getId(), d[0].getTicket().getOrder().getId());
        // Column 3 of the first fill shows Removed for this market order.
        assertEquals("Removed", ((JTable)find(d[0].getContentPane(), JTable.class)).getValueAt(0, 3));
        d[0].dispose();
        view.dispose();
    }

    @Test
    public void completedOrdersAreListedFromTheStoreAndAsTheyComplete() throws Exception {
        final ExecReport before = filled("AAPL", '2', 4);
        Frame f = openFromMenu("Executions", "Completed Orders", Frame.class);
        final talrenex.history.CompletedOrdersPanel panel = (talrenex.history.CompletedOrdersPanel)find(f, talrenex.history.CompletedOrdersPanel.class);
        // One fill is placed before the window opens and one after, and both must be listed as
        // Filled by order id.
        final ExecReport after = filled("MSFT", '2', 6);
        waitFor("both filled orders", new Condition() {
            public boolean holds() {
                String shown = panel.getOrders().toString();
                return shown.contains("#" + before.getOrderId() + " Filled") && shown.contains("#" + after.getOrderId() + " Filled");
            }
        });
        f.dispose();
    }

    @Test
    public void restoreReadsTheTradeFileThenAsksForPositions() throws Exception {
        File file = tradeFile("restore.fix", new Execution[] { execution("R1.00", "AAPL", 265598, 10, 190, 1, 0) });
        ExecReportMgr mgr = restored(file);
        assertEquals(10, mgr.getReportByName("R1.00").getQuantity(), 0);
        // findReports matches order id 77, taken from tag 37 O77, together with the symbol.
        assertEquals("found by order id", 1, mgr.findReports(77, "AAPL").size());
        waitFor("positions", new Condition() {
            // Positions are requested after the restore; the check waits for a position at NASDAQ
            // with conid 272093.
            public boolean holds() { return session().getPositionTracker().find("NASDAQ", 272093) != null; }
        });
        File foreign = new File(dir, "foreign.fix");
        FileWriter w = new FileWriter(foreign);
        // The time zone id in the line is replaced by one that differs from the local zone.
        w.write(execution("R9.00", "AAPL", 265598, 1, 190, 1, 0).getMessage().toFixString().replace(TimeZone.getDefault().getID(), "Zone/Else") + "\n");
        w.close();
        mgr = restored(foreign);
        assertNull(mgr.getReportByName("R9.00"));
        assertFalse("a file of another time zone is deleted", foreign.exists());
    }

    @Test
    public void dayChangeRestoresAgainAndQueuesExecutionsMeanwhile() throws Exception {
        ExecReportMgr mgr = restored(tradeFile("day.fix", new Execution[0]));
        final boolean[] cleared = new boolean[1];
        mgr.addNotifier(new ReportListener() {
            public void clear() { cleared[0] = true; }
            public void endRefresh() { }
            public void onReport(ExecReport r, boolean refresh) { }
        });
        // A day change starts a new restore; an execution processed during it must be queued, not
        // lost.
        mgr.onDayChange(TradeDate.now());
        mgr.processExecution(execution("D1.00", "AAPL", 265598, 2, 190, 3, 0), null, null);
        mgr.awaitFinished();
        // The listener's clear was called by the day change.
        assertTrue(cleared[0]);
        waitFor("queued execution published", new Condition() {
            public boolean holds() { return mgr.getReportByName("D1.00") != null; }
        });
    }

    @Test
    public void dayChangeReadsTheDaysTradeFileAndDropsAnEarlierWeeksFile() throws Exception {
        final ExecReportMgr mgr = restored(tradeFile("before.fix", new Execution[] { execution("Y1.00", "AAPL", 265598, 2, 190, 1, 0) }));
        final ExecReport r = filled("IBM", '1', 4);
        waitFor("written to the day's file", new Condition() {
            public boolean holds() throws Exception {
                return new String(Files.readAllBytes(new File(session().getCurrentFileName()).toPath())).contains("17=" + r.getExecId());
            }
        });
        // The day change drops the reports restored from the other file and reads the day's trade
        // file again.
        mgr.onDayChange(TradeDate.now());
        mgr.awaitFinished();
        assertNull("reports of the day before are gone", mgr.getReportByName("Y1.00"));
        assertNotNull("the day's fills are read back", mgr.getReportByName(r.getExecId()));
        File old = tradeFile("week.fix", new Execution[] { execution("W1.00", "AAPL", 265598, 2, 190, 1, 0) });
        // Rewrites tag 75 to an earlier trade date, so the restore rejects the file and deletes
        // it.
        Files.write(old.toPath(), new String(Files.readAllBytes(old.toPath())).replace("75=" + TradeDate.currentDateString(), "75=20260101").getBytes());
        assertNull(restored(old).getReportByName("W1.00"));
        assertFalse("a file of an earlier date is deleted", old.exists());
    }

    @Test
    public void laterRevisionsReplaceAndRepeatsOrOlderVersionsAreDropped() throws Exception {
        final ExecReportMgr mgr = restored(tradeFile("rev.fix", new Execution[0]));
        final int[] heard = new int[1];
        final Ticket[] ticket = new Ticket[1];
        mgr.addNotifier(new ReportNotifier() {
            public void onReport(ExecReport r, boolean refresh) {
                heard[0]++;
                if (ticket[0] == null) ticket[0] = new Ticket(r); else ticket[0].add(r);
            }
        });
        // V1.00 with seq 5 and version 2 is published first.
        mgr.publishReport(execution("V1.00", "AAPL", 265598, 10, 190, 5, 2), true, false);
        // The same execution again without a sequence number is treated as a repeat and dropped.
        mgr.publishReport(execution("V1.00", "AAPL", 265598, 10, 190, -1, 2), false, false);
        // Version 1 is older than the stored version 2, so quantity 99 is dropped.
        mgr.publishReport(execution("V1.00", "AAPL", 265598, 99, 190, 6, 1), true, false);
        // position.log is set only for the correction and cleared in finally, so later tests do
        // not see it.
        System.setProperty("position.log", "true");
        try {
            // V1.01, version 3, corrects the report stored under key V1 to quantity 12.
            mgr.publishReport(execution("V1.01", "AAPL", 265598, 12, 190, 7, 3), true, false);
        } finally {
            System.clearProperty("position.log");
        }
        waitFor("the correction applied", new Condition() {
            public boolean holds() { return mgr.getReport(new ReportKey("V1", 0)).getQuantity() == 12; }
        });
        assertEquals("first report and the correction", 2, heard[0]);
        // The ticket holds 12, not 10 + 12, so the correction replaced the first fill.
        assertEquals("the trade's ticket counts the corrected fill once", 12, ticket[0].getQuantity(), 0);
    }

    @Test
    public void exportWritesHeaderAndRowsOfAnotherDaysFile() throws Exception {
        File day = tradeFile("other.fix", new Execution[] { execution("X5.00", "AAPL", 265598, 10, 190.5, 1, 0) });
        File out = new File(dir, "out.txt");
        ExecReportMgr mgr = ExecReportMgr.getInstance();
        int[] columns = { 0, 2, 3, 10 };
        // With the argument 1, the export counts one row but writes no file, since 1 is not above
        // that limit; the second call passes 0 and writes the file.
        assertEquals(1, mgr.exportReports(day.getPath(), out.getPath(), columns, new ExecTableColumnCollection(), 1, false, 300, false, ";"));
        assertFalse("not above the limit: no file", out.exists());
        mgr.exportReports(day.getPath(), out.getPath(), columns, new ExecTableColumnCollection(), 0, false, 300, false, ";");
        List lines = Files.readAllLines(out.toPath());
        // Four column indices give six fields, and every field, including the last, is followed by
        // the separator.
        assertEquals("Exec ID;Action;Underlying;Local symbol;Time;Date;", lines.get(0));
        // Time and date come from tag 60, 20260101-10:00:00.
        assertEquals("X5.00;BUY;AAPL;AAPL;10:00:00;20260101;", lines.get(1));
    }

    @Test
    public void exportWithTheContractColumnFromAMissingFileFindsNothing() throws Exception {
        // A trade file that does not exist exports 0 rows.
        assertEquals(0, ExecReportMgr.getInstance().exportReports(new File(dir, "none.fix").getPath(), new File(dir, "none.txt").getPath(),
            new int[] { 0, 20 }, new ExecTableColumnCollection(), 0, false, 300, false, ";"));
    }

    @Test
    public void rowsGoToApiClientsByContextAndSelection() throws Exception {
        final ExecReportMgr mgr = restored(tradeFile("dde.fix", new Execution[] { execution("A1.00", "AAPL", 265598, 1, 1, 1, 0),
            execution("A2.00", "IBM", 8314, 2, 2, 2, 0) }));
        ClientContext all = new ClientContext(0, 7);
        // A row limit of Integer.MAX_VALUE and a null selector send all restored rows, here 2.
        mgr.updateSelectedRows(all, Integer.MAX_VALUE, 0, null);
        assertEquals(2, all.getRows().size());
        ClientContext selected = new ClientContext(0, 10);
        selected.setSelectedCount(1);
        // With one selected row starting at row 5, the selector picks the second report, so row 5
        // must hold A2.00 after exactly one update.
        mgr.updateSelectedRows(selected, 5, 0, new RowSelector() {
            public ReportList select(List reports) {
                ReportList l = new ReportList();
                l.add(reports.get(1));
                return l;
            }
        });
        assertTrue(selected.getRows().get(new Integer(5)).toString().startsWith("A2.00"));
        assertEquals(1, selected.getUpdateCount());
    }

    /** Presses the API client's Executions button; returns the lines it then shows. */
    static String executionRows(final Frame w) throws Exception {
        final String[] shown = new String[1];
        onEdt(new Runnable() {
            public void run() {
                javax.swing.JTextArea replies = (javax.swing.JTextArea)find(w, javax.swing.JTextArea.class);
                // The text length is recorded before the press, so only the newly appended output
                // is returned.
                int start = replies.getText().length();
                press(w, "Executions");
                shown[0] = replies.getText().substring(start);
            }
        });
        return shown[0];
    }

    static void press(Container c, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            // Clicks every button in the tree with that text, searching depth first.
            if (child instanceof javax.swing.JButton && text.equals(((javax.swing.JButton)child).getText())) ((javax.swing.JButton)child).doClick();
            else if (child instanceof Container) press((Container)child, text);
        }
    }

    static String ddeId(String shown, String execId) {
        // Captures the numeric DDE id from the pattern "EXEC <digits> <execId> ", and fails if the
        // exec id is not listed.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("EXEC (\\d+) " + java.util.regex.Pattern.quote(execId) + " ").matcher(shown);
        assertTrue(execId + " listed", m.find());
        return m.group(1);
    }

    @Test
    public void apiClientAsksForTheExecutionRowsAndShowsThemByDdeId() throws Exception {
        ExecReport a = filled("IBM", '1', 6), b = filled("AAPL", '2', 7);
        Frame w = openFromMenu("Contracts", "API client...", ixnorel.ApiClientWindow.class);
        String rows = executionRows(w);
        assertFalse("distinct ids", ddeId(rows, a.getExecId()).equals(ddeId(rows, b.getExecId())));
        ExecReport c = filled("MSFT", '1', 8);
        String more = executionRows(w);
        ddeId(more, c.getExecId());
        // A third fill adds exactly one line to the output.
        assertEquals(rows.split("\n").length + 1, more.split("\n").length);
        w.dispose();
    }

    @Test
    public void contractOfAnExecutionIsResolvedBeforeItIsProcessed() throws Exception {
        final ExecReportMgr mgr = ExecReportMgr.getInstance();
        // The execution carries a conid but no symbol; resolving the contract before processing
        // gives the report its underlying, AAPL.
        final Execution e = new Execution(new FixMessage('8').add(17, "C1.00").add(6008, new Integer(265598)).add(32, new Integer(5))
            .add(31, new Double(1.5)).add(54, "1").add(1, "DU100001").add(60, "20260101-10:00:00"));
        onEdt(new Runnable() {
            public void run() { session().getContractResolver().resolve(265598, new ExecReportCallback(e, mgr, true)); }
        });
        waitFor("resolved", new Condition() {
            public boolean holds() { return mgr.getReportByName("C1.00") != null; }
        });
        assertEquals("AAPL", mgr.getReportByName("C1.00").getUnderlying());
    }

    @Test
    public void comboTitleSignsEachLegAndNamesItFromTheBook() throws Exception {
        ExecReportMgr mgr = restored(tradeFile("combo.fix", new Execution[] { execution("B1.00", "AAPL", 265598, 1, 1, 1, 0) }));
        OrderBook book = new OrderBook(session(), mgr, 0, true, new TicketInfo("265598", 77), false);
        // Ratio signs become + and -. AAPL is named from the book's restored report, while 272093
        // stays a number; the leg with ratio 0 does not appear in the title.
        assertEquals("Comb:  + (1) AAPL - (2) 272093", ExecReportMgr.buildComboTitle(new ComboId("265598_1,272093_-2,8314_0"), book));
        // A null combo id gives "???".
        assertEquals("???", ExecReportMgr.buildComboTitle(null, book));
    }

    @Test
    public void pnlCacheFetchesAContractsPriceAndMultiplierOnce() throws Exception {
        final ExecReport r = filled("IBM", '1', 1);
        final talrenex.calc.PnlCache cache = new talrenex.calc.PnlCache();
        final double[] v = new double[2];
        onEdt(new Runnable() {
            public void run() {
                v[0] = cache.fetchPrice(r);
                v[1] = cache.fetchPnlMultiplier(r);
            }
        });
        // The first fetch has nothing cached yet and returns Double.MAX_VALUE for both price and
        // multiplier.
        assertEquals(Double.MAX_VALUE, v[0], 0);
        assertEquals(Double.MAX_VALUE, v[1], 0);
        waitFor("price and multiplier", new Condition() {
            public boolean holds() {
                v[0] = cache.fetchPrice(r);
                v[1] = cache.fetchPnlMultiplier(r);
                // Polled until a price is present and the multiplier is 1.
                return v[0] != Double.MAX_VALUE && v[1] == 1;
            }
        });
        assertTrue(v[0] > 100 && v[0] < 250);
    }

    @Test
    public void aSecondTradeOfAContractTakesItsPriceAndMultiplierFromTheCache() throws Exception {
        final ExecReport first = filled("MSFT", '1', 1);
        final talrenex.calc.PnlCache cache = ExecReportMgr.getInstance().getPnlCache();
        TradeView view = new TradeView(new TradePanel(session(), ExecReportMgr.getInstance()));
        waitFor("the price cached", new Condition() {
            public boolean holds() { return cache.fetchPrice(first) != Double.MAX_VALUE && cache.fetchPnlMultiplier(first) != Double.MAX_VALUE; }
        });
        final jclient.EcModel quotes = session().getDataService().getContract(first.getConid(), null);
        jclient.ModelListener live = new jclient.ModelListener() { };
        quotes.addListener(live);
        waitFor("the price moved on", new Condition() {
            public boolean holds() { return quotes.getPrice() != cache.fetchPrice(first); }
        });
        final ExecReport second = filled("MSFT", '1', 2);
        waitFor("its value", new Condition() {
            public boolean holds() { return second.getMarketValue() != Double.MAX_VALUE; }
        });
        // The second trade's value is (cached price - average price) * multiplier, using the
        // cached price even though the live quote has moved on since.
        assertEquals((cache.fetchPrice(second) - second.getAvgPrice()) * cache.fetchPnlMultiplier(second), second.getMarketValue(), 1e-9);
        quotes.removeListener(live);
        view.dispose();
    }

    @Test
    public void withTradeStorageTheRestoreFillsTheDailyStorage() throws Exception {
        // Trade storage is switched on only for this restore and switched off in finally, so later
        // tests run without it.
        session().getSettings().setTradeStorageEnabled(true);
        try {
            restored(tradeFile("storage.fix", new Execution[] { execution("T1.00", "AAPL", 265598, 3, 190, 1, 0) }));
            jaccount.trades.TradeStorage s = jaccount.trades.TradeStorage.getStorage(AppContext.getCurrent(), null);
            assertTrue(s.isInitialized());
            assertNotNull(((jaccount.trades.DailyTradeStorage)s).getReportStorage().byName().get("T1.00"));
        } finally {
            session().getSettings().setTradeStorageEnabled(false);
        }
    }
}
