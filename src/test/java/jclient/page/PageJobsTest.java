/*
 * Drives the running client through its page windows and menus against a back end started once for
 * the class, reading and changing Swing state only on the event thread. Each test opens its own
 * windows through the Trade menu or direct calls, then polls on the event thread until the
 * expected state appears, because the back end replies asynchronously. A daemon thread presses the
 * button labelled with the shared answer in any showing modal dialog every 100 ms and counts each
 * press. Tests read that count before an action and compare after it, to prove whether a question
 * was asked and how many times.
 */
package jclient.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import backend.BackEnd;
import jattrib.attribs.history.CompletedEventType;
import jclient.ClientApp;
import jclient.Order;
import jclient.SecurityQuote;
import jclient.TraderSession;
import jfix.FixMessage;
import jfix.FixOrderState;

public class PageJobsTest {
    /**
     * One client serves all tests and is never stopped here, so pages and orders from earlier
     * tests stay around; counts of pages and orders are read before each action rather than
     * assumed.
     */
    private static ClientApp app;
    /** How many questions the dialog answerer has answered. */
    private static volatile int asked;
    /**
     * Label of the button the answerer presses. Tests that change it set it back to "Yes". It is
     * volatile because the test thread writes it while another thread reads it.
     */
    private static volatile String answer = "Yes";

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 is passed and the actual port is read back with getPort(), then published in
        // backend.port before the client starts.
        BackEnd backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        app = ClientApp.start();
        // The answerer polls instead of being called by the test, because a modal dialog blocks
        // the click that opened it until a button is pressed. invokeAndWait still gets
        // answerDialogs run, since the modal dialog's own loop keeps pumping the event queue.
        Thread answerer = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(100);
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() { answerDialogs(); }
                        });
                    } catch (Exception e) {
                        // Any exception, an interrupt or a failure inside answerDialogs, ends the
                        // answerer, and no dialog is pressed after that.
                        return;
                    }
                }
            }
        });
        // Daemon so the JVM can exit while this endless loop still runs.
        answerer.setDaemon(true);
        answerer.start();
    }

    /** Presses the answer's button in each showing modal question. */
    static void answerDialogs() {
        // getWindows also returns hidden and non-modal windows, so the check below keeps only
        // modal dialogs that are on screen.
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof JDialog && windows[i].isShowing() && ((JDialog)windows[i]).isModal()) {
                // A dialog with no button labelled with the answer is skipped and not counted, so
                // asked counts only actual presses.
                AbstractButton b = button((Container)windows[i], answer);
                if (b != null) {
                    asked++;
                    b.doClick();
                }
            }
        }
    }

    /**
     * Depth-first search through nested containers for the first button whose text equals the
     * given text; returns null when none matches.
     */
    private static AbstractButton button(Container c, String text) {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton)cs[i]).getText())) return (AbstractButton)cs[i];
            if (cs[i] instanceof Container && button((Container)cs[i], text) != null) return button((Container)cs[i], text);
        }
        return null;
    }

    /**
     * Runs the call on the event thread and waits. A checked exception from the call is wrapped in
     * a RuntimeException, which invokeAndWait passes back to the caller as an
     * InvocationTargetException.
     */
    private static Object onEdt(final Callable c) throws Exception {
        // One-element array because the anonymous Runnable can only hand its result back through a
        // final reference.
        final Object[] r = new Object[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try { r[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); }
            }
        });
        return r[0];
    }

    /**
     * Checks the condition up to 100 times, 100 ms apart, so for about 10 seconds before failing
     * with the description. Any result other than Boolean.TRUE, null included, counts as not yet.
     */
    private static void await(String what, Callable condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (Boolean.TRUE.equals(onEdt(condition))) return;
            Thread.sleep(100);
        }
        throw new AssertionError(what);
    }

    /**
     * Clicks the first item whose text matches; getItem returns null for separators, which are
     * skipped. doClick runs the item's actions synchronously, so if it opens a modal dialog this
     * call waits until the answerer presses a button.
     */
    private static void click(final JMenu menu, final String text) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                for (int i = 0; i < menu.getItemCount(); i++) {
                    JMenuItem item = menu.getItem(i);
                    if (item != null && text.equals(item.getText())) {
                        item.doClick();
                        return null;
                    }
                }
                throw new AssertionError("no menu item " + text);
            }
        });
    }

    /** Opens a page from the Trade menu and adds the securities typed. */
    private static PageWindow page(String[] securities) throws Exception {
        // The new window is recognised by its index, which should equal the number of page sources
        // before the click; with 2 pages open, for example, the new one has index 2.
        final int before = TraderSession.instance().pages().getSources().length;
        click(app.getMainWindow().getMenu("Trade"), "New Page");
        final PageWindow w = (PageWindow)onEdt(new Callable() {
            public Object call() {
                Window[] ws = Window.getWindows();
                // Searched from the newest window backwards, so a recent window wins over an older
                // one with the same index.
                for (int i = ws.length - 1; i >= 0; i--) {
                    if (ws[i] instanceof PageWindow && ((PageWindow)ws[i]).index == before) return ws[i];
                }
                return null;
            }
        });
        for (int i = 0; i < securities.length; i++) {
            final String s = securities[i];
            final int n = i + 1;
            // Typing a security and firing the field's action adds it asynchronously. Each
            // security is awaited until the page holds i + 1 entries before the next one is typed,
            // so a lost entry fails at its own step.
            onEdt(new Callable() {
                public Object call() { w.field.setText(s); w.field.postActionEvent(); return null; }
            });
            await("security added", new Callable() {
                public Object call() { return Boolean.valueOf(w.page.getSecurities().length == n); }
            });
        }
        return w;
    }

    @Test
    public void insertingTheUnderlyingOfASelectedOptionAsksAndPutsItBeforeTheOption() throws Exception {
        // One option on the page: selecting it and inserting its underlying should ask once, get
        // Yes, and put the underlying at index 0, ahead of the option.
        final PageWindow w = page(new String[] { "AAPL 20270115 190 C" });
        answer = "Yes";
        // Read before the action so answers given in earlier tests do not matter.
        int questions = asked;
        onEdt(new Callable() {
            public Object call() { w.list.setSelectedIndex(0); return null; }
        });
        click(w.getJMenuBar().getMenu(0), "Insert underlying");
        await("the underlying is inserted", new Callable() {
            public Object call() { return Boolean.valueOf(w.page.getSecurities().length == 2); }
        });
        SecurityQuote under = w.page.getSecurities()[0];
        assertEquals(265598, under.getContractId());
        assertEquals(questions + 1, asked);
        // the key is released: inserting again finds the underlying there and does not ask
        click(w.getJMenuBar().getMenu(0), "Insert underlying");
        // The second insert should change nothing, so there is no state to await. The fixed 1.5 s
        // wait gives a stray question or insert time to show before the counts are checked.
        Thread.sleep(1500);
        assertEquals(2, w.page.getSecurities().length);
        assertEquals(questions + 1, asked);
    }

    @Test
    public void aBatchAsksOnceAndARefusalSkipsTheRest() throws Exception {
        // Two options and one stock. With the answer No, the batch should raise exactly one
        // question and add nothing, leaving three securities.
        final PageWindow w = page(new String[] { "AAPL 20270115 180 C", "AAPL 20270219 200 P", "IBM" });
        answer = "No";
        int questions = asked;
        click(w.getJMenuBar().getMenu(0), "Insert all underlyings");
        final int first = questions + 1;
        // Waits for the first question only. The sleep after it gives a second question time to
        // arrive, so it would be counted before the assertion.
        await("the batch asks", new Callable() {
            public Object call() { return Boolean.valueOf(asked >= first); }
        });
        Thread.sleep(1500);
        assertEquals("one question for the batch", questions + 1, asked);
        assertEquals(3, w.page.getSecurities().length);
        // Restores the answer the other tests expect.
        answer = "Yes";
    }

    @Test
    public void marketDepthShowsTheSelectedSecurity() throws Exception {
        final PageWindow w = page(new String[] { "MSFT" });
        onEdt(new Callable() {
            public Object call() { w.list.setSelectedIndex(0); return null; }
        });
        // Cancel dismisses any modal dialog the action raises, and the finally block restores Yes
        // even if the click throws.
        answer = "Cancel";
        try {
            click(w.getJMenuBar().getMenu(0), "Market depth");
        } finally {
            answer = "Yes";
        }
        // The depth window is expected to be the newest window and to be titled with the selected
        // symbol.
        Window[] ws = Window.getWindows();
        assertTrue("the depth of MSFT", ws[ws.length - 1] instanceof java.awt.Frame && "Market Depth: MSFT".equals(((java.awt.Frame)ws[ws.length - 1]).getTitle()));
    }

    @Test
    public void closeClosesItsPageAndCloseAllEveryPage() throws Exception {
        // Three empty pages. Close should dispose only the page it is invoked from, and Close all
        // pages the rest; isDisplayable turns false once a window is disposed.
        final PageWindow one = page(new String[0]);
        final PageWindow two = page(new String[0]);
        final PageWindow three = page(new String[0]);
        click(one.getJMenuBar().getMenu(0), "Close");
        assertFalse(one.isDisplayable());
        assertTrue(two.isDisplayable());
        click(two.getJMenuBar().getMenu(0), "Close all pages");
        assertFalse(two.isDisplayable());
        assertFalse(three.isDisplayable());
    }

    @Test
    public void aBondSelectionSubmitsTheFirstValidEntryWithTheTargetsQuantity() throws Exception {
        final int before = TraderSession.instance().getOrderManager().getOrders().length;
        onEdt(new Callable() {
            public Object call() {
                // Three values arrive under tag 44. The first is not a number, so the order should
                // take the second, 99.5, and the quantity 7 from the target.
                new BondOrderHandler("IBM", new jclient.OrderTarget('1', 7, "DU100001"))
                    .onSelect(new FixMessage("bond").add(44, "n/a").add(44, "99.5").add(44, "98"));
                return null;
            }
        });
        Order[] orders = TraderSession.instance().getOrderManager().getOrders();
        assertEquals(before + 1, orders.length);
        // The new order is expected at the end of the list, at index before.
        assertEquals("IBM", orders[before].getSymbol());
        assertEquals(7, orders[before].getQuantity());
        assertEquals(99.5, orders[before].getPrice(), 0);
    }

    @Test
    public void completedOrdersPageListsAFilledOrderAndItsFiltersFollowTheTypeFilter() throws Exception {
        final Order order = new Order("MSFT", '1', 5, Double.MAX_VALUE, Double.MAX_VALUE, "DU100001", "TEST");
        onEdt(new Callable() {
            public Object call() { return Boolean.valueOf(TraderSession.instance().getOrderManager().place(order)); }
        });
        await("the order fills", new Callable() {
            public Object call() { return Boolean.valueOf(order.getState() == FixOrderState.F); }
        });
        // The page is taken as the newest CompletedOrdersWindow that is showing.
        click(app.getMainWindow().getMenu("Trade"), "Completed Orders Page");
        final CompletedOrdersWindow w = (CompletedOrdersWindow)onEdt(new Callable() {
            public Object call() {
                Window[] ws = Window.getWindows();
                for (int i = ws.length - 1; i >= 0; i--) if (ws[i] instanceof CompletedOrdersWindow && ws[i].isShowing()) return ws[i];
                return null;
            }
        });
        assertNotNull(w);
        final CompletedOrdersModel model = (CompletedOrdersModel)w.page.model();
        // The model fills in a refresh after the window opens, so its size is awaited rather than
        // read at once.
        await("the refresh lists the filled order", new Callable() {
            public Object call() { return Boolean.valueOf(model.getSize() >= 1); }
        });
        assertFalse(w.filters.getDayFilter().isActive());
        // Size before the second order, so the second fill can be seen arriving while the page is
        // open.
        final int listed = model.getSize();
        final Order second = new Order("IBM", '2', 3, Double.MAX_VALUE, Double.MAX_VALUE, "DU100001", "TEST");
        onEdt(new Callable() {
            public Object call() { return Boolean.valueOf(TraderSession.instance().getOrderManager().place(second)); }
        });
        // A fill seen while the page shows should mark FILLED in the history filter but not
        // EXPIRED.
        await("a fill seen while the page shows marks its type", new Callable() {
            public Object call() { return Boolean.valueOf(w.filters.getHistoryFilter().matches(new CompletedEventType[] { CompletedEventType.FILLED })); }
        });
        assertFalse(w.filters.getHistoryFilter().matches(new CompletedEventType[] { CompletedEventType.EXPIRED }));
        await("the fill appears as it completes", new Callable() {
            public Object call() { return Boolean.valueOf(model.getSize() > listed); }
        });
        // Rejecting one type in the type filter should turn on the day filter with one selected
        // day, keep today's orders, and clear the types recorded as seen.
        onEdt(new Callable() {
            public Object call() { w.filters.getTypeFilter().setAccepted(CompletedEventType.CANCELLED_BY_USER, false); return null; }
        });
        assertTrue("the day filter follows the type filter", w.filters.getDayFilter().isActive());
        assertEquals(1, w.filters.getDayFilter().selectedDays().size());
        assertTrue("today's orders stay", model.getSize() >= 1);
        assertFalse("a filter change forgets the seen types", w.filters.getHistoryFilter().matches(new CompletedEventType[] { CompletedEventType.FILLED }));
        // WINDOW_CLOSING runs the window's close handling; afterwards no toolbar should be left
        // for its filters.
        onEdt(new Callable() {
            public Object call() { w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING)); return null; }
        });
        assertNull("closing tears the toolbar down", CompletedOrdersFilters.toolbarOf(w.filters));
    }

    @Test
    public void aCancelledOptionIsListedWithItsExpiryStrikeAndRight() throws Exception {
        // Takes the first AAPL option the back end knows, so the expected line is built from that
        // option's own expiry, strike and right.
        backend.Instrument option = (backend.Instrument)backend.Instrument.find("AAPL", "OPT").get(0);
        final Order order = new Order("AAPL", '1', 2, 0.05, Double.MAX_VALUE, "DU100001", "TEST");
        // The option's conid goes under extra field 6008; the stored line is expected to describe
        // that option rather than the stock.
        order.getExtraFields().add(6008, new Integer(option.conid));
        final trader.common.order.CompletedOrderStore done = TraderSession.instance().getOrderManager().getCompletedOrders();
        onEdt(new Callable() {
            public Object call() { return Boolean.valueOf(TraderSession.instance().getOrderManager().place(order)); }
        });
        await("the order works", new Callable() {
            public Object call() { return Boolean.valueOf(order.getState() == FixOrderState.B); }
        });
        // Read after the order works and before the cancel, so the entry at this index is the
        // cancelled order.
        final int before = done.getOrders().size();
        TraderSession.instance().getOrderManager().submit(TraderSession.instance().getOrderManager().cancelRequest(order));
        await("the cancel is stored", new Callable() {
            public Object call() { return Boolean.valueOf(done.getOrders().size() > before); }
        });
        String line = done.getOrders().get(before).toString();
        // The strike is cast to int, so 190.0 becomes 190; text after the # is not checked.
        assertTrue(line, line.startsWith("Buy 2 AAPL " + option.expiry + " " + (int)option.strike + " " + option.right + " #"));
    }

    @Test
    public void theMainWindowsFirstFocusGoesOnToANewPageOnce() throws Exception {
        final Window main = app.getMainWindow();
        // the main window takes its focus first, so none handed back late from an earlier test's closed pages comes after the page
        onEdt(new Callable() { public Object call() { main.toFront(); main.requestFocus(); return null; } });
        // Waits up to 5 s for focus but goes on without failing if focus never comes.
        for (int i = 0; i < 50 && !main.isFocused(); i++) Thread.sleep(100);
        final PageWindow w = page(new String[0]);
        // The main window should still hold its FocusOnceListener after the page opens.
        assertTrue(hasFocusOnce(main));
        onEdt(new Callable() {
            public Object call() {
                java.awt.event.WindowFocusListener[] l = main.getWindowFocusListeners();
                // Each focus listener is called directly with a gained-focus event, so the test
                // does not depend on the platform's focus manager. The FocusOnceListener should
                // remove itself on this first event.
                for (int i = 0; i < l.length; i++) l[i].windowGainedFocus(new java.awt.event.WindowEvent(main, java.awt.event.WindowEvent.WINDOW_GAINED_FOCUS));
                return null;
            }
        });
        assertFalse("the listener went after the first focus", hasFocusOnce(main));
    }

    /**
     * True while any focus listener on the window is a FocusOnceListener.
     */
    private static boolean hasFocusOnce(Window w) {
        java.awt.event.WindowFocusListener[] l = w.getWindowFocusListeners();
        for (int i = 0; i < l.length; i++) if (l[i] instanceof FocusOnceListener) return true;
        return false;
    }

    @Test
    public void aWrappedHotkeyOpensItsToolFromTheMainMenu() throws Exception {
        // Checks that each hotkey wraps the expected action class before one of them is performed.
        assertSame(pelbetec.MarketDepthAction.class, HotkeyActions.marketDepthAction.actionClass());
        assertSame(pelbetec.ShowExecutionsAction.class, HotkeyActions.executions.actionClass());
        // windows disposed before may be collected meanwhile, so the new one is found by identity, not by count
        final java.util.List before = java.util.Arrays.asList(Window.getWindows());
        // perform is called with null arguments. The new window it opens is expected to be the
        // last entry of getWindows, to be showing and to be a TradeView.
        onEdt(new Callable() {
            public Object call() { HotkeyActions.executions.perform(null, null); return null; }
        });
        Window[] ws = Window.getWindows();
        Window last = ws[ws.length - 1];
        assertFalse("a new window", before.contains(last));
        assertTrue(last.isShowing());
        assertTrue(last instanceof talrenex.TradeView);
    }
}
