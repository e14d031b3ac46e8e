/*
 * Drives Rapid Order Entry panels of a started client against a local back end, opening them from
 * the Trade menu as a user would and reading their private fields by reflection. Every Swing
 * access goes through onEdt. Waits use await, which re-checks a condition on the event thread
 * until it holds or ten seconds pass. A typical test types a symbol with enterSymbol and waits for
 * the panel's quote and enabled buttons. It then clicks or calls the panel and checks the order
 * manager, the built FIX message or the cleared form. All tests share the app and its session, so
 * changes such as the institutional flag are undone afterwards.
 */
package jclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import backend.BackEnd;
import jfix.FixOrderState;
import jibtypes.OrderTypeSpec;

public class RapidOrderPanelTest {
    private static ClientApp app;

    @BeforeClass
    public static void start() throws Exception {
        // One back end and app serve the whole class; the port reaches the client through the
        // backend.port property, set before start.
        BackEnd backEnd = new BackEnd(0).start();
        System.setProperty("backend.port", String.valueOf(backEnd.getPort()));
        app = ClientApp.start();
    }

    /** Opens the panel as the user does, from the Trade menu. */
    private static RapidOrderPanel open() throws Exception {
        // Records the panels showing before the click, so the new panel is whatever shows
        // afterwards that did not before. A hidden panel is not in the before list, so showing it
        // again also counts as new.
        final java.util.List before = panels();
        onEdt(new Callable() {
            public Object call() {
                JMenu trade = app.getMainWindow().getMenu("Trade");
                for (int i = 0; i < trade.getItemCount(); i++) {
                    JMenuItem item = trade.getItem(i);
                    // Clicks every Trade item with exactly this text; null entries, which JMenu
                    // returns for non-item components such as separators, are skipped.
                    if (item != null && "Rapid Order Entry".equals(item.getText())) item.doClick();
                }
                return null;
            }
        });
        java.util.List after = panels();
        after.removeAll(before);
        assertEquals("one new rapid order window", 1, after.size());
        return (RapidOrderPanel)after.get(0);
    }

    private static java.util.List panels() {
        java.util.List list = new java.util.ArrayList();
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            // Only showing JFrames whose content pane's first component is a RapidOrderPanel
            // count.
            if (frames[i].isShowing() && frames[i] instanceof javax.swing.JFrame
                    && ((javax.swing.JFrame)frames[i]).getContentPane().getComponentCount() > 0
                    && ((javax.swing.JFrame)frames[i]).getContentPane().getComponent(0) instanceof RapidOrderPanel) {
                list.add(((javax.swing.JFrame)frames[i]).getContentPane().getComponent(0));
            }
        }
        return list;
    }

    private static Object onEdt(final Callable c) throws Exception {
        final Object[] r = new Object[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Checked exceptions are wrapped so they can leave the Runnable; invokeAndWait
                // then reports them as an InvocationTargetException.
                try { r[0] = c.call(); } catch (Exception e) { throw new RuntimeException(e); }
            }
        });
        return r[0];
    }

    /**
     * Reads a private field of the panel by name, so the tests depend on these field names.
     */
    private static Object field(RapidOrderPanel p, String name) throws Exception {
        Field f = RapidOrderPanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(p);
    }

    private static void await(String what, Callable condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            // Boolean.TRUE.equals treats a null or non-Boolean result as not yet true.
            if (Boolean.TRUE.equals(onEdt(condition))) return;
            Thread.sleep(100);
        }
        throw new AssertionError(what);
    }

    /** Types a symbol and presses Enter, then waits for the security and its quote. */
    private static void enterSymbol(final RapidOrderPanel p, final String symbol) throws Exception {
        final JTextField symbolField = (JTextField)field(p, "symbolField");
        onEdt(new Callable() {
            // postActionEvent fires the field's action listeners as pressing Enter would.
            public Object call() { symbolField.setText(symbol); symbolField.postActionEvent(); return null; }
        });
        // Done once the panel holds a quote, so this helper fits symbols that resolve; the
        // unknown-symbol test types its symbol directly instead.
        await("the security resolves", new Callable() {
            public Object call() { return Boolean.valueOf(RapidOrderPanel.quoteOf(p) != null); }
        });
    }

    @Test
    public void buyFromTheMenuPanelIsPlacedAtTheBackEndAndClearsTheForm() throws Exception {
        final RapidOrderPanel p = open();
        enterSymbol(p, "msft");
        // once the lookups settle the panel is ready: no waiting overlay
        Thread.sleep(1500);
        assertTrue(((Boolean)field(p, "isReady")).booleanValue());
        Object overlay = field(p, "overlayPopup");
        // The overlay must either never have been made or be detached from any owner.
        assertTrue(overlay == null || ((veldaren.overlay.OverlayPopup)overlay).getOwner() == null);
        final SecurityQuote quote = RapidOrderPanel.quoteOf(p);
        final JButton buy = (JButton)field(p, "buyButton");
        final JTextField bid = (JTextField)field(p, "bidPriceField");
        // Buying needs an enabled button and a limit price filled in from the quote.
        await("buy is enabled with a limit", new Callable() {
            public Object call() { return Boolean.valueOf(buy.isEnabled() && RapidOrderPanel.limitFieldOf(p).getText().length() > 0); }
        });
        assertTrue("bid from the contract details", bid.getText().length() > 0);
        // Orders are counted first so that the new one is found at index before.
        final int before = app.getSession().getOrderManager().getOrders().length;
        onEdt(new Callable() {
            public Object call() { buy.doClick(); return null; }
        });
        // Waits for the new order to appear and for its state to move past both INITIAL and A.
        await("the back end works the order", new Callable() {
            public Object call() {
                Order[] orders = app.getSession().getOrderManager().getOrders();
                return Boolean.valueOf(orders.length == before + 1 && orders[before].getState() != FixOrderState.INITIAL
                    && orders[before].getState() != FixOrderState.A);
            }
        });
        Order order = app.getSession().getOrderManager().getOrders()[before];
        // The symbol typed in lower case is sent in upper case, with side '1', 100 shares, tag 40
        // set to 2 and the resolved conid 272093 in tag 6008.
        assertEquals("MSFT", order.getSymbol());
        assertEquals('1', order.getSide());
        assertEquals(100, order.getQuantity());
        assertEquals("2", order.toNewOrderMessage().getField(40));
        assertEquals("272093", order.getExtraFields().getField(6008));
        // After a placed order the form is cleared: the symbol is empty and the panel holds no
        // quote. Its depth listener is also gone from the old quote's depth book, which is read by
        // reflection.
        assertEquals("", ((JTextField)field(p, "symbolField")).getText());
        assertNull("cleared form drops the quote", RapidOrderPanel.quoteOf(p));
        Field depth = DepthBook.class.getDeclaredField("listeners");
        depth.setAccessible(true);
        assertFalse("and its depth", ((java.util.List)depth.get(quote.getDepthBook())).contains(field(p, "quoteDepthListener")));
    }

    @Test
    public void optionFieldsOfferNoTrailingTypeAndTheTypeEnablesItsPriceFields() throws Exception {
        final RapidOrderPanel p = open();
        final JComboBox types = (JComboBox)field(p, "orderTypeCombo");
        final JTextField stop = (JTextField)field(p, "stopField");
        // A new panel starts with LMT selected.
        assertTrue(((OrderTypeCombo)types).getSelectedType() == OrderTypeSpec.LMT);
        onEdt(new Callable() {
            public Object call() throws Exception {
                ((JTextField)field(p, "expiryField")).setText("20270115");
                ((JTextField)field(p, "strikeField")).setText("190");
                return null;
            }
        });
        // With expiry and strike filled, no offered type has a trailing amount and selling short
        // is off.
        for (int i = 0; i < types.getItemCount(); i++) assertFalse(((OrderTypeSpec)types.getItemAt(i)).hasTrailingAmount());
        assertFalse("no short sale for options", ((JButton)field(p, "sellShortButton")).isEnabled());
        // Under LMT the stop field is off; selecting STP turns it on and turns the limit field
        // off.
        assertFalse(stop.isEnabled());
        onEdt(new Callable() {
            public Object call() { types.setSelectedItem(OrderTypeSpec.STP); return null; }
        });
        assertTrue(stop.isEnabled());
        assertFalse(RapidOrderPanel.limitFieldOf(p).isEnabled());
    }

    @Test
    public void hideRapidHidesTheWindowAndTheMenuItemShowsItAgain() throws Exception {
        final RapidOrderPanel p = open();
        // The panel's border keeps its window actions in a private array; the HideAction among
        // them is run with no event.
        Field f = p.getBorder().getClass().getDeclaredField("actions");
        f.setAccessible(true);
        final Object[] actions = (Object[])f.get(p.getBorder());
        onEdt(new Callable() {
            public Object call() {
                for (int i = 0; i < actions.length; i++) {
                    if (actions[i] instanceof HideAction) ((HideAction)actions[i]).actionPerformed(null);
                }
                return null;
            }
        });
        assertFalse(SwingUtilities.getWindowAncestor(p).isVisible());
        // Hiding keeps the panel, so the menu item shows the same instance again. open() finds it
        // because hidden panels are left out of its before list.
        assertTrue("the same panel is shown again", open() == p);
    }

    @Test
    public void priceStepsByTheQuoteIncrementOnlyWithAQuote() throws Exception {
        final RapidOrderPanel p = open();
        // Without a quote the price comes back unchanged. With IBM's quote each step is 0.01, so
        // +1 gives 10.01 and -2 gives 9.98, and text that is not a number comes back as is.
        assertEquals("10.00", p.adjustPrice("10.00", 1));
        enterSymbol(p, "IBM");
        assertEquals("10.01", p.adjustPrice("10.00", 1));
        assertEquals("9.98", p.adjustPrice("10.00", -2));
        assertEquals("abc", p.adjustPrice("abc", 1));
    }

    @Test
    public void anOptionOrderNamesTheResolvedOptionContract() throws Exception {
        final RapidOrderPanel p = open();
        // The option fields are set before the symbol so that the lookup resolves an option rather
        // than the stock.
        onEdt(new Callable() {
            public Object call() throws Exception {
                ((JTextField)field(p, "expiryField")).setText("20270219");
                ((JTextField)field(p, "strikeField")).setText("180");
                ((JComboBox)field(p, "rightCombo")).setSelectedItem("CALL");
                return null;
            }
        });
        enterSymbol(p, "AAPL");
        assertEquals(jfix.LegAction.OPTION, RapidOrderPanel.quoteOf(p).getSecType());
        final JButton sell = (JButton)field(p, "sellButton");
        await("sell is enabled with a limit", new Callable() {
            public Object call() { return Boolean.valueOf(sell.isEnabled()); }
        });
        final int before = app.getSession().getOrderManager().getOrders().length;
        onEdt(new Callable() {
            public Object call() { sell.doClick(); return null; }
        });
        await("the order is placed", new Callable() {
            public Object call() { return Boolean.valueOf(app.getSession().getOrderManager().getOrders().length > before); }
        });
        Order order = app.getSession().getOrderManager().getOrders()[before];
        jfix.FixMessage m = order.toNewOrderMessage();
        // The new order message carries side 2, type OPT, the typed expiry in tag 541 and 1 in tag
        // 201, and tag 6008 holds the resolved option's contract id.
        assertEquals("2", m.getField(54));
        assertEquals("OPT", m.getField(167));
        assertEquals("20270219", m.getField(541));
        assertEquals("1", m.getField(201));
        assertTrue("an option of the table", order.getSecurityQuote().getContractId() > 700000000);
        assertEquals(String.valueOf(order.getSecurityQuote().getContractId()), m.getField(6008));
    }

    @Test
    public void anOptionAfterTheStockDropsTheStockQuoteAndClearEmptiesBidAndAsk() throws Exception {
        final RapidOrderPanel p = open();
        enterSymbol(p, "AAPL");
        final JTextField limit = RapidOrderPanel.limitFieldOf(p);
        await("the stock price fills the limit", new Callable() {
            public Object call() { return Boolean.valueOf(limit.getText().length() > 0); }
        });
        final JTextField strike = (JTextField)field(p, "strikeField");
        // Editing expiry and strike drops the stock quote at once, within the same event-thread
        // call.
        assertNull("the stock quote is dropped with the fields", onEdt(new Callable() {
            public Object call() throws Exception {
                ((JTextField)field(p, "expiryField")).setText("20270219");
                strike.setText("180");
                return RapidOrderPanel.quoteOf(p);
            }
        }));
        onEdt(new Callable() {
            // Pressing Enter in the strike field starts the option lookup.
            public Object call() { strike.postActionEvent(); return null; }
        });
        await("the option's price fills the limit", new Callable() {
            public Object call() {
                SecurityQuote q = RapidOrderPanel.quoteOf(p);
                return Boolean.valueOf(q != null && q.getSecType() == jfix.LegAction.OPTION && limit.getText().length() > 0);
            }
        });
        // The option's limit must parse as a number below 100.
        assertTrue(limit.getText(), Double.parseDouble(limit.getText()) < 100);
        onEdt(new Callable() {
            public Object call() { p.onClear(); return null; }
        });
        // Bid and ask are concatenated, so an empty result means both fields are empty.
        assertEquals("", ((JTextField)field(p, "bidPriceField")).getText() + ((JTextField)field(p, "askPriceField")).getText());
    }

    @Test
    public void clearOnAnEmptyFormShowsNoLookupAndTakesTheNextSymbol() throws Exception {
        final RapidOrderPanel p = open();
        onEdt(new Callable() {
            // the empty symbol field losing the focus to Clear asks for its (empty) instrument first
            public Object call() { RapidOrderPanel.doSubmitPendingOrder(p); p.onClear(); return null; }
        });
        Object overlay = field(p, "overlayPopup");
        // Clearing an empty form starts no lookup overlay, and the next symbol still resolves.
        assertTrue("no lookup overlay", overlay == null || ((veldaren.overlay.OverlayPopup)overlay).getOwner() == null);
        enterSymbol(p, "IBM");
    }

    @Test
    public void aChangeOfRightDropsTheOldQuoteAndAppliesTheLimitDefault() throws Exception {
        final RapidOrderPanel p = open();
        onEdt(new Callable() {
            public Object call() throws Exception {
                ((JTextField)field(p, "expiryField")).setText("20270115");
                ((JTextField)field(p, "strikeField")).setText("180");
                return null;
            }
        });
        enterSymbol(p, "AAPL");
        final JTextField limit = RapidOrderPanel.limitFieldOf(p);
        await("the put's price fills the limit", new Callable() {
            public Object call() { return Boolean.valueOf(limit.getText().length() > 0); }
        });
        // The first option's quote and limit are kept to show that the change of right replaces
        // both.
        final String putLimit = limit.getText();
        final SecurityQuote put = RapidOrderPanel.quoteOf(p);
        onEdt(new Callable() {
            // Choosing CALL must bring a different quote object and a different limit text.
            public Object call() throws Exception { ((JComboBox)field(p, "rightCombo")).setSelectedItem("CALL"); return null; }
        });
        await("the call's price fills the limit", new Callable() {
            public Object call() {
                SecurityQuote q = RapidOrderPanel.quoteOf(p);
                return Boolean.valueOf(q != null && q != put && limit.getText().length() > 0 && !limit.getText().equals(putLimit));
            }
        });
    }

    @Test
    public void anOrderWithoutSymbolOrRequiredLimitIsNotSent() throws Exception {
        final RapidOrderPanel p = open();
        final int before = app.getSession().getOrderManager().getOrders().length;
        // createAndSendOrder returns false when nothing is sent: first with no symbol, then with
        // the limit emptied.
        assertFalse((Boolean)onEdt(new Callable() {
            public Object call() { return Boolean.valueOf(p.createAndSendOrder('1')); }
        }));
        enterSymbol(p, "IBM");
        assertFalse((Boolean)onEdt(new Callable() {
            public Object call() { RapidOrderPanel.limitFieldOf(p).setText(""); return Boolean.valueOf(p.createAndSendOrder('1')); }
        }));
        // an institutional session also needs the page
        app.getSession().institutional = true;
        try {
            assertFalse((Boolean)onEdt(new Callable() {
                public Object call() { RapidOrderPanel.limitFieldOf(p).setText("150"); return Boolean.valueOf(p.createAndSendOrder('1')); }
            }));
        } finally {
            app.getSession().institutional = false;
        }
        // None of the three attempts reached the order manager.
        assertEquals(before, app.getSession().getOrderManager().getOrders().length);
    }

    @Test
    public void theBidAndAskALookupWritesStartNoFurtherLookupButARecoveryDoes() throws Exception {
        final RapidOrderPanel p = open();
        enterSymbol(p, "IBM");
        // The lookup's private lastId marks the latest lookup. It must stay the same while the
        // quotes update bid and ask for two seconds.
        Field lastId = SecurityLookup.class.getDeclaredField("lastId");
        lastId.setAccessible(true);
        Object lookups = lastId.get(app.getSession().getSecurityLookup());
        Thread.sleep(2000); // the quotes move meanwhile
        assertEquals(lookups, lastId.get(app.getSession().getSecurityLookup()));

        // after a recovery the panel looks its instrument up again
        ((feature.disaster.DisasterRecovery)field(p, "disasterListener")).recovered();
        // The recovery call above, made from the test thread, must start a new lookup at once, so
        // lastId is checked without waiting.
        assertFalse(lookups.equals(lastId.get(app.getSession().getSecurityLookup())));
        await("ready again", new Callable() {
            // The private isReady field itself, a Boolean, serves as the condition.
            public Object call() throws Exception { return field(p, "isReady"); }
        });
    }

    @Test
    public void anUnknownSymbolLeavesNoSecurityAndTheButtonsOff() throws Exception {
        final RapidOrderPanel p = open();
        final JTextField symbolField = (JTextField)field(p, "symbolField");
        onEdt(new Callable() {
            public Object call() { symbolField.setText("ZZZZ"); symbolField.postActionEvent(); return null; }
        });
        // An absent quote cannot be awaited, so a fixed second is allowed for the lookup to
        // finish.
        Thread.sleep(1000);
        assertNull(RapidOrderPanel.quoteOf(p));
        assertFalse(((JButton)field(p, "buyButton")).isEnabled());
        Object overlay = field(p, "overlayPopup");
        assertTrue(overlay == null || ((veldaren.overlay.OverlayPopup)overlay).getOwner() == null);
    }

    @Test
    public void aNewGroupReachesTheAccountListAndCannotSellShort() throws Exception {
        final RapidOrderPanel p = open();
        final JComboBox accounts = (JComboBox)field(p, "accountCombo");
        final ClearingSelection selection = (ClearingSelection)field(p, "clearingSelection");
        onEdt(new Callable() {
            public Object call() {
                // A new allocation profile named ADVISORS is added and selected in the same call,
                // and the clearing selection follows the account combo.
                app.getSession().getAccountManager().addProfile(new jfa.profiles.AllocationProfile("ADVISORS", new java.util.HashMap(), 0));
                accounts.setSelectedItem("ADVISORS");
                return null;
            }
        });
        assertEquals("ADVISORS", selection.getAccount());
        enterSymbol(p, "MSFT");
        final JButton buy = (JButton)field(p, "buyButton");
        final JButton sellShort = (JButton)field(p, "sellShortButton");
        await("buy is enabled", new Callable() {
            public Object call() { return Boolean.valueOf(buy.isEnabled()); }
        });
        // With the group selected the panel can buy but cannot sell short.
        assertFalse("a group does not sell short", sellShort.isEnabled());
        onEdt(new Callable() {
            // Switching to a single account and refreshing the buttons enables selling short
            // again.
            public Object call() { accounts.setSelectedItem("DU100001"); RapidOrderPanel.doUpdateButtons(p); return null; }
        });
        assertEquals("DU100001", selection.getAccount());
        assertTrue(sellShort.isEnabled());
    }
}
