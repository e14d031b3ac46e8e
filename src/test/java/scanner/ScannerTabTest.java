/*
 * Drives a ScannerTab through the running client and checks what the user would see. One
 * RunningApp is started for the whole class. Each test opens its own tab through openTab, which
 * returns only once scan parameters have arrived. All UI reads and changes are wrapped in onEdt
 * callables, and asynchronous results are polled with await or awaitRows. The scan helper clears
 * old rows before starting, so a poll for rows only passes on rows from the new scan. Scanner
 * windows, dialogs and the main window are disposed of once after all tests, and then the back end
 * is stopped.
 */
package scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import jclient.ClientApp;
import jclient.RunningApp;
import jsetting.ScannerContent;
import trader.tab.TabWindow;

/** The scanner tab running against the back-end stand-in. */
public class ScannerTabTest {
    /**
     * Holds the app and its back end for the whole class; it is set in start and read again in
     * stop.
     */
    private static RunningApp running;
    /**
     * Shortcut to running.app, which every helper and test reads.
     */
    static ClientApp app;

    @BeforeClass
    public static void start() throws Exception {
        running = new RunningApp();
        app = running.app;
    }

    @AfterClass
    public static void stop() throws Exception {
        closeWindows();
        running.backEnd.stop();
    }

    /** Closes the scanner windows, their dialogs and the main window. */
    static void closeWindows() {
        java.awt.Window[] windows = java.awt.Window.getWindows();
        // Only TabWindow frames and JDialogs, such as error or details dialogs, are disposed here;
        // other windows are left alone.
        for (int i = 0; i < windows.length; i++) if (windows[i] instanceof TabWindow || windows[i] instanceof javax.swing.JDialog) windows[i].dispose();
        app.getMainWindow().dispose();
    }

    /**
     * Callers cast the raw Object result; tests that only act return null.
     */
    static Object onEdt(Callable c) throws Exception {
        return RunningApp.onEdt(c);
    }

    /** Waits up to 10 s for the condition (checked on the event thread). */
    static void await(String what, Callable condition) throws Exception {
        // A budget of 100 checks spaced 100 ms apart gives the 10 s limit. For example, a
        // condition that turns true after about 2.4 s passes on roughly the 25th check.
        for (int i = 0; i < 100; i++) {
            // Boolean.TRUE.equals counts a null or non-Boolean result as false rather than failing
            // on it.
            if (Boolean.TRUE.equals(onEdt(condition))) return;
            Thread.sleep(100);
        }
        // Reached only after all 100 checks failed; the label says which wait gave up.
        throw new AssertionError("timed out: " + what);
    }

    /** A scanner tab opened as the menu opens it, once its parameters are here. */
    static ScannerTab openTab() throws Exception {
        // The tab is built and opened on the event thread, and then handed back out so that the
        // polling below can sleep off that thread.
        final ScannerTab tab = (ScannerTab)onEdt(new Callable() {
            public Object call() {
                ScannerTab t = new ScannerTab(new ScannerContent(), app.getSession());
                t.open();
                return t;
            }
        });
        // A non-null scan type in the content is taken as the sign that the parameters reply has
        // been applied. Without this wait, assertions on the default instrument or scan code would
        // race that reply.
        await("parameters", new Callable() {
            public Object call() { return Boolean.valueOf(tab.getScannerContent().getScanType() != null); }
        });
        return tab;
    }

    /**
     * Reads column 1 of every row in the tab's state model, which the tests use as the symbol
     * column. The list is empty when there are no rows.
     */
    static List symbols(final ScannerTab tab) throws Exception {
        return (List)onEdt(new Callable() {
            public Object call() {
                List list = new ArrayList();
                // The row count and the values are read inside one event-thread call, so rows
                // cannot change between them.
                for (int i = 0; i < tab.getState().getRowCount(); i++) list.add(tab.getState().getValueAt(i, 1));
                return list;
            }
        });
    }

    /**
     * Passes as soon as one row exists, so it does not show that every row of the scan has
     * arrived.
     */
    static void awaitRows(final ScannerTab tab) throws Exception {
        await("rows", new Callable() {
            public Object call() { return Boolean.valueOf(tab.getState().getRowCount() > 0); }
        });
    }

    @Test
    public void menuOpensScannerWindow() throws Exception {
        onEdt(new Callable() {
            public Object call() {
                // Clicks the first item of the main window's Scanner menu, the same path a user
                // takes.
                app.getMainWindow().getMenu("Scanner").getItem(0).doClick();
                return null;
            }
        });
        await("scanner window", new Callable() {
            public Object call() {
                Frame[] frames = Frame.getFrames();
                // Any showing TabWindow among the frames satisfies the wait.
                for (int i = 0; i < frames.length; i++) if (frames[i] instanceof TabWindow && frames[i].isShowing()) return Boolean.TRUE;
                return Boolean.FALSE;
            }
        });
    }

    @Test
    public void parametersFillPanelsAndScanFillsTable() throws Exception {
        final ScannerTab tab = openTab();
        // Defaults taken from the parameters: the STK instrument and the MOST_ACTIVE scan type.
        assertEquals("STK", tab.getScannerContent().getInstrument().getCode());
        assertEquals("MOST_ACTIVE", tab.getScannerContent().getScanType().getScanCode());
        onEdt(new Callable() {
            public Object call() {
                tab.startScan();
                return null;
            }
        });
        awaitRows(tab);
        List symbols = symbols(tab);
        // Exactly three rows are expected; the message on the next assertion but one ties the
        // missing VOD row to its LSE location not matching US.
        assertEquals(3, symbols.size());
        assertTrue(symbols.contains("AAPL") && symbols.contains("MSFT") && symbols.contains("IBM"));
        assertFalse("LSE is not a US location", symbols.contains("VOD"));
        assertTrue(tab.getSettings().isSubscribed());
        // The title joins a fixed prefix with the scan type's display name, here Most Active.
        assertEquals("Market Scanner - Most Active", ((Frame)tab.getScannerTable().getTopLevelAncestor()).getTitle());
    }

    /** Runs the task on the event thread, then waits for the scanner's rows. */
    static void scan(final ScannerTab tab, final Runnable change) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                change.run();
                // Old rows are cleared in the same event-thread call that starts the scan, so
                // awaitRows cannot pass on rows left over from before the change.
                tab.getState().clearRows();
                tab.startScan();
                return null;
            }
        });
        awaitRows(tab);
    }

    @Test
    public void pausedScanDropsRowsUntilResumedAndClosingCancelsIt() throws Exception {
        final ScannerTab tab = openTab();
        // An empty change scans with the default parameters.
        scan(tab, new Runnable() { public void run() { } });
        onEdt(new Callable() {
            public Object call() {
                tab.getSettings().pauseScan();
                // Rows are cleared right after pausing, so any row seen later must have arrived
                // during the pause.
                tab.getState().clearRows();
                return null;
            }
        });
        // The scan stays paused for a fixed 2.5 s before the rows are counted; any row delivered
        // in that time should have been dropped.
        Thread.sleep(2500);
        assertEquals("no rows while paused", 0, symbols(tab).size());
        onEdt(new Callable() {
            public Object call() {
                tab.getSettings().resumeScan();
                return null;
            }
        });
        awaitRows(tab);
        onEdt(new Callable() {
            public Object call() {
                // Sends WINDOW_CLOSING instead of disposing the window, so the window's own close
                // handling runs.
                tab.getScannerTable().getTopLevelAncestor().dispatchEvent(
                        new java.awt.event.WindowEvent((java.awt.Window)tab.getScannerTable().getTopLevelAncestor(), java.awt.event.WindowEvent.WINDOW_CLOSING));
                return null;
            }
        });
        // Checked as soon as dispatchEvent returns, so closing must end the subscription in that
        // same call.
        assertFalse(tab.getSettings().isSubscribed());
    }

    @Test
    public void detailsShowTheRowTheMenuWasOpenedForThoughARefreshClearedTheSelection() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() { public void run() { } });
        onEdt(new Callable() {
            public Object call() {
                // Row 1 is selected and its symbol is recorded before anything else changes.
                tab.getScannerTable().setRowSelectionInterval(1, 1);
                String symbol = "Symbol: " + tab.getScannerTable().getValueAt(1, 1);
                // Building the popup menu stands for opening it on the selected row. The refresh
                // after it clears the selection, and the details action must still report row 1.
                tab.getPopupMenu();
                tab.getState().refresh();
                tab.getTablePanel().getActions().getDetailsAction().actionPerformed(null);
                java.awt.Window[] w = java.awt.Window.getWindows();
                String shown = "";
                // Joins the messages of all showing dialogs. The content pane's first component is
                // cast to JOptionPane, so any other kind of showing dialog fails the cast.
                for (int i = 0; i < w.length; i++) if (w[i] instanceof javax.swing.JDialog && w[i].isShowing()) shown += ((javax.swing.JOptionPane)((javax.swing.JDialog)w[i]).getContentPane().getComponent(0)).getMessage();
                // The joined text is used as the failure message, so it shows what was displayed
                // instead.
                assertTrue(shown, shown.indexOf(symbol) >= 0);
                return null;
            }
        });
    }

    @Test
    public void bringingAnAccountPageToTheFrontRestartsAStoppedScan() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() { public void run() { } });
        final java.awt.Window page = (java.awt.Window)onEdt(new Callable() {
            public Object call() {
                // The scan is cancelled and confirmed stopped before the page window is opened.
                tab.getSettings().cancelScan();
                assertFalse(tab.getSettings().isSubscribed());
                java.awt.Window w = jclient.page.PageWindow.open();
                // Activating a page window is the event that should restart the stopped scan.
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_ACTIVATED));
                return w;
            }
        });
        // The restart can come after the event-thread call returns, so it is polled.
        await("the scan restarts", new Callable() {
            public Object call() { return Boolean.valueOf(tab.getSettings().isSubscribed()); }
        });
        page.dispose();
    }

    @Test
    public void closedScannerStaysStoppedWhenAPageIsBroughtToTheFront() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() { public void run() { } });
        final java.awt.Window page = (java.awt.Window)onEdt(new Callable() {
            public Object call() {
                // Closing the scanner window, unlike cancelScan in the previous test, must keep
                // the scan from restarting when a page is activated.
                java.awt.Window w = (java.awt.Window)tab.getScannerTable().getTopLevelAncestor();
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
                w = jclient.page.PageWindow.open();
                w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_ACTIVATED));
                return w;
            }
        });
        // There is no event to wait for, so a fixed 1 s gives any restart time to happen before
        // the test checks that none did.
        Thread.sleep(1000);
        assertFalse(tab.getSettings().isSubscribed());
        page.dispose();
    }

    @Test
    public void startButtonResumesAScanPausedWithEscape() throws Exception {
        final ScannerTab tab = openTab();
        onEdt(new Callable() {
            public Object call() {
                javax.swing.JButton start = null;
                // The header's second child is treated as the button bar. The start button is the
                // one whose action is a PrimaryAction; if there is none, start stays null and the
                // first doClick throws.
                java.awt.Container bar = (java.awt.Container)((java.awt.Container)tab.getTopPanel().getHeaderComponent()).getComponent(1);
                for (int i = 0; i < bar.getComponentCount(); i++) {
                    if (bar.getComponent(i) instanceof javax.swing.JButton && ((javax.swing.JButton)bar.getComponent(i)).getAction() instanceof PrimaryAction) start = (javax.swing.JButton)bar.getComponent(i);
                }
                // The first click starts the scan. Escape, sent through the hotkey handler, pauses
                // it, and the second click must resume it, which leaves the button labelled Pause.
                start.doClick();
                // A KEY_PRESSED event with no modifiers and time 0, using the button as its
                // source.
                tab.getHotkeyHandler().handleKey(new java.awt.event.KeyEvent(start, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ESCAPE, java.awt.event.KeyEvent.CHAR_UNDEFINED));
                start.doClick();
                assertFalse("resumed", tab.getSettings().isPaused());
                assertEquals("Pause", start.getText());
                return null;
            }
        });
    }

    @Test
    public void optionVolatilityScanShowsTheChosenSettingValue() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() {
            public void run() {
                MarketScanner s = tab.getSettings();
                // Index 2 of the instrument list; the check on column 2 below expects it to be
                // OPT.
                s.selectInstrument((Instrument)s.getParameters().getInstrumentList().get(2));
                s.setScanType(s.getParameters().getScanTypeList().findByScanCode("HIGH_OPT_IMP_VOLAT"));
                // Controls are refreshed after the instrument and scan type change, before the
                // combo setting is looked up and set to its DEC value.
                tab.refreshControls();
                s.setComboValue(s.findComboSetting().getValues().findByCode("DEC"));
            }
        });
        assertEquals("OPT", tab.getState().getValueAt(0, 2));
        String value = (String)tab.getState().getValueAt(0, 4);
        // Column 4 must hold a plain number above 0.2. For example, "0.25" passes, while "25%"
        // fails on the percent check before any parsing is tried.
        assertTrue(value, value.indexOf('%') < 0 && Double.parseDouble(value) > 0.2);
    }

    @Test
    public void priceFilterLimitsRowsAndResetRestoresTheAppliedScan() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() {
            public void run() {
                AdvancedFilter f = new AdvancedFilter();
                // The filter value is given as the string "170".
                f.put("priceAbove", "170");
                tab.getScannerContent().setAdvancedFilter(f);
            }
        });
        List symbols = symbols(tab);
        // Two of the three default rows remain; IBM is the row the price filter removes.
        assertEquals(2, symbols.size());
        assertFalse(symbols.contains("IBM"));
        onEdt(new Callable() {
            public Object call() {
                // Changing the scan type without starting a scan leaves the content different from
                // the last applied content.
                tab.getSettings().setScanType(tab.getSettings().getParameters().getScanTypeList().findByScanCode("TOP_PERC_GAIN"));
                tab.updateButtons();
                // The message includes the content's toString, so a failure shows what it held.
                assertTrue(tab.getScannerContent() + " modified", !tab.getScannerContent().equals(tab.getLastContent()));
                // reload brings back the last applied scan, which puts MOST_ACTIVE back in place
                // of TOP_PERC_GAIN.
                tab.reload();
                assertEquals("MOST_ACTIVE", tab.getScannerContent().getScanType().getScanCode());
                return null;
            }
        });
    }

    @Test
    public void marketStatisticsLoadPresetParametersLocally() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() {
            public void run() {
                // Uses the MARKET_STATS constant directly rather than looking it up in the
                // parameters.
                tab.getSettings().setScanType(ScanType.MARKET_STATS);
                tab.refreshControls();
            }
        });
        // For the preset list, the header of column 1 switches to Parameter.
        assertEquals("Parameter", tab.getState().getColumnName(1));
        // Seven preset rows must load with no subscription, as the next assertion checks. The
        // message dumps the rows, the scan code and the subscription to help diagnose a failure.
        assertEquals(tab.getState().rows.toString() + tab.getScannerContent().getScanType().getScanCode() + tab.getSettings().getSubscription(), 7, tab.getState().getRowCount());
        assertFalse(tab.getSettings().isSubscribed());
    }

    @Test
    public void marketStatisticsOfferedForStocksShowThePresetListAndStartLoadsThePresetInsteadOfTheLiveScan() throws Exception {
        final ScannerTab tab = openTab();
        // A default live scan runs first, so the preset is chosen on a tab that has already
        // scanned.
        scan(tab, new Runnable() { public void run() { } });
        scan(tab, new Runnable() {
            public void run() {
                // The scan type is chosen in the list widget, as a user would, rather than through
                // setScanType.
                ScanTypePanel.getList((ScanTypePanel)tab.getScanTypeBox()).setSelectedValue(tab.getSettings().getParameters().getScanTypeList().findByScanCode("MKT_STATS"), false);
                // With MKT_STATS chosen, the location box stays visible, and its list then offers
                // preset groups such as Price.
                assertTrue(tab.getLocationBox().getPrimaryComponent().isVisible());
                ParameterListPanel.getList((ParameterListPanel)tab.getLocationBox()).setSelectedValue("Price", false);
            }
        });
        // Column 1 holds the three parameters of the Price preset, in this order.
        assertEquals("[Bid/Ask spread, Change %, Last]", symbols(tab).toString());
        assertFalse(tab.getSettings().isSubscribed());
    }

    @Test
    public void anotherInstrumentAfterAPresetOffersItsScanTypesAgainForALiveScan() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() {
            public void run() {
                ScanTypePanel.getList((ScanTypePanel)tab.getScanTypeBox()).setSelectedValue(tab.getSettings().getParameters().getScanTypeList().findByScanCode("MKT_STATS"), false);
                ParameterListPanel.getList((ParameterListPanel)tab.getLocationBox()).setSelectedValue("Price", false);
            }
        });
        scan(tab, new Runnable() {
            public void run() {
                // Choosing the instrument at index 2 after the preset must show the scan type and
                // price filter boxes again.
                InstrumentPanel.getList((InstrumentPanel)tab.getInstrumentBox()).setSelectedValue(tab.getSettings().getParameters().getInstrumentList().get(2), false);
                assertTrue("scan types and filters shown", tab.getScanTypeBox().getPrimaryComponent().isVisible() && tab.getPriceBox().getPrimaryComponent().isVisible());
            }
        });
        // The live scan falls back to MOST_ACTIVE and subscribes.
        assertEquals("MOST_ACTIVE", tab.getScannerContent().getScanType().getScanCode());
        assertTrue(tab.getSettings().isSubscribed());
    }

    @Test
    public void unknownScanCodeEndsTheSubscriptionWithItsError() throws Exception {
        final ScannerTab tab = openTab();
        onEdt(new Callable() {
            public Object call() {
                // A scan type that carries only a scan code unknown to the back end.
                ScanType bogus = new ScanType();
                bogus.setScanCode("BOGUS");
                tab.getScannerContent().setScanType(bogus);
                tab.startScan();
                return null;
            }
        });
        // The error reply should end the subscription, so the test polls until it does.
        await("error", new Callable() {
            public Object call() { return Boolean.valueOf(!tab.getSettings().isSubscribed()); }
        });
        assertEquals(0, symbols(tab).size());
        // Counts showing JDialogs, such as the dialog that reports the error.
        Callable dialogs = new Callable() {
            public Object call() {
                int n = 0;
                java.awt.Window[] w = java.awt.Window.getWindows();
                for (int i = 0; i < w.length; i++) if (w[i] instanceof javax.swing.JDialog && w[i].isShowing()) n++;
                return new Integer(n);
            }
        };
        Object shown = onEdt(dialogs);
        Thread.sleep(2500);
        // The count taken 2.5 s after the subscription ended must equal the count taken when it
        // ended, so no further error dialog appeared.
        assertEquals("no further error answers", shown, onEdt(dialogs));
    }

    @Test
    public void relevantEfpRowsResolveTheirComboFromTheLegs() throws Exception {
        final ScannerTab tab = openTab();
        scan(tab, new Runnable() {
            public void run() {
                MarketScanner s = tab.getSettings();
                // Index 3 of the instrument list; the assertion after the scan expects it to be
                // Instrument.EFP.
                s.selectInstrument((Instrument)s.getParameters().getInstrumentList().get(3));
                tab.refreshControls();
                ScanTypePanel.getList((ScanTypePanel)tab.getScanTypeBox()).setSelectedValue(ScanType.RELEVANT_EFPS, false);
            }
        });
        assertEquals(Instrument.EFP, tab.getScannerContent().getInstrument());
        // A row's combo is resolved after the row arrives, so the first entry's details are polled
        // until they become a SecurityQuote.
        await("combo of the first row", new Callable() {
            public Object call() {
                ContractEntry e = (ContractEntry)tab.getState().getEntries().get(0);
                return Boolean.valueOf(e.getDetails() instanceof jclient.SecurityQuote);
            }
        });
        ContractEntry e = (ContractEntry)tab.getState().getEntries().get(0);
        jclient.SecurityQuote combo = (jclient.SecurityQuote)e.getDetails();
        // The resolved combo keeps the row's symbol and is on the IBEFP exchange.
        assertEquals(e.getContract().getSymbol(), combo.getContract().symbol);
        assertEquals("IBEFP", combo.getContract().exchange);
        // The portfolio panel names the session's default account at the end of its text.
        assertTrue(tab.getPortfolioPanel().getText().endsWith(app.getSession().getDefaultAccount()));
    }

    @Test
    public void windowShowsThePortfolioOfAPortfolioScanUntilAnotherScan() throws Exception {
        final ScannerTab tab = openTab();
        final MarketScanner s = tab.getSettings();
        scan(tab, new Runnable() {
            public void run() {
                // Here the instrument and scan type are set directly on the MarketScanner rather
                // than through the list widgets.
                s.selectInstrument(Instrument.EFP);
                s.setScanType(ScanType.RELEVANT_EFPS);
            }
        });
        assertTrue(tab.getPortfolioPanel().isShowing() && tab.getPortfolioPanel().getText().endsWith(app.getSession().getDefaultAccount()));
        scan(tab, new Runnable() {
            public void run() {
                s.selectInstrument((Instrument)s.getParameters().getInstrumentList().get(0));
                s.setScanType(s.getParameters().getScanTypeList().findByScanCode("MOST_ACTIVE"));
            }
        });
        // A scan that is not a portfolio scan empties the panel text.
        assertEquals("", tab.getPortfolioPanel().getText());
    }

    @Test
    public void headerCollapsesToItsSummaryAndExpandsAgain() throws Exception {
        final ScannerTab tab = openTab();
        onEdt(new Callable() {
            public Object call() {
                // The first toggle collapses the header.
                tab.getTopPanel().toggle();
                return null;
            }
        });
        await("collapsed", new Callable() {
            public Object call() {
                // Collapsed means the divider sits at the panel's collapsed height and the content
                // panel has been removed from its parent.
                return Boolean.valueOf(tab.getSplitPane().getDividerLocation() == DividerPanel.getCollapsedHeight(tab.getTopPanel())
                        && tab.getTopPanel().getContentPanel().getParent() == null);
            }
        });
        // The collapsed label joins its parts with " - ": here the STK code followed by All, Now
        // and US.
        assertEquals("STK - All - Now - US", titleOf(tab));
        onEdt(new Callable() {
            public Object call() {
                tab.getTopPanel().toggle();
                return null;
            }
        });
        await("expanded", new Callable() {
            // Expanded means the content panel is back inside the top panel's panel.
            public Object call() { return Boolean.valueOf(tab.getTopPanel().getContentPanel().getParent() == tab.getTopPanel().getPanel()); }
        });
        assertTrue(tab.getSplitPane().getDividerLocation() > DividerPanel.getCollapsedHeight(tab.getTopPanel()));
    }

    /**
     * Reads the panel list's model, which it casts to DefaultListModel.
     */
    static boolean listed(InstrumentPanel panel, Object item) {
        return ((javax.swing.DefaultListModel)InstrumentPanel.getList(panel).getModel()).contains(item);
    }

    @Test
    public void instrumentListLeavesOutNonStandardMarkersWhileTheSessionDisablesThem() throws Exception {
        final ScannerTab tab = openTab();
        onEdt(new Callable() {
            public Object call() throws Exception {
                // Adds an instrument, parsed from XML, whose non-standard flag is true.
                tab.getSettings().getParameters().getInstrumentList().add(jxmlable.XmlParser.parseObject(
                    "<Instrument><m_displayName>Bonds</m_displayName><m_code>BOND</m_code><m_nonStandard>true</m_nonStandard></Instrument>", Instrument.class));
                tab.getInstrumentBox().activate();
                // Per the test name, the session disables non-standard instruments, so the
                // NON_STANDARD marker must not be listed.
                assertFalse(listed((InstrumentPanel)tab.getInstrumentBox(), Instrument.NON_STANDARD));
                return null;
            }
        });
    }

    @Test
    public void parametersWithoutInstrumentsLeaveTheInstrumentListAtDefault() throws Exception {
        final ScannerTab tab = openTab();
        onEdt(new Callable() {
            public Object call() throws Exception {
                // The response has an empty location tree and scan type list and no instrument
                // list at all.
                tab.getSettings().applyParameters((ScanParameterResponse)jxmlable.XmlParser.parseObject(
                    "<ScanParameterResponse><m_locationTree></m_locationTree><m_scanTypeList></m_scanTypeList></ScanParameterResponse>", ScanParameterResponse.class));
                tab.getInstrumentBox().activate();
                // With no instruments in the parameters, the list must still hold
                // Instrument.DEFAULT.
                assertTrue(listed((InstrumentPanel)tab.getInstrumentBox(), Instrument.DEFAULT));
                return null;
            }
        });
    }

    @Test
    public void buttonsFollowTheSettingsWhileNoScanTypeIsChosen() throws Exception {
        final ScannerTab tab = openTab();
        onEdt(new Callable() {
            public Object call() {
                // With no scan type chosen, updateButtons must still run, and the settings alone
                // decide that locations are shown.
                tab.getScannerContent().setScanType(null);
                tab.updateButtons();
                assertTrue(tab.getSettings().shouldShowLocations());
                return null;
            }
        });
    }

    @Test
    public void tableLaysOutItsColumnsAgainOnANotificationWithoutArgument() throws Exception {
        final ScannerTab tab = openTab();
        onEdt(new Callable() {
            public Object call() {
                LayoutEvents events = new LayoutEvents();
                events.addObserver(new LayoutObserver(tab.getScannerTable()));
                // notifyObservers is called with no argument; after that layout pass, the table
                // must have no row sorter.
                events.notifyObservers();
                assertNull(tab.getScannerTable().getRowSorter());
                return null;
            }
        });
    }

    /**
     * Reads the text of the header's first child, a JLabel that holds the collapsed summary.
     */
    static String titleOf(ScannerTab tab) {
        java.awt.Container header = (java.awt.Container)tab.getTopPanel().getHeaderComponent();
        return ((javax.swing.JLabel)header.getComponent(0)).getText();
    }
}
