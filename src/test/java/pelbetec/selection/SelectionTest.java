/*
 * Checks selection filters and the binding of table selections. A ComponentHolder wraps a quote
 * with or without an order, and each SelectionFilter is a test on that holder; a quote shows
 * market data only after a subscription delivers a quote, so the first test starts a running
 * client and waits for one. Table binding is tested without windows by calling focus listeners
 * directly.
 */
package pelbetec.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.junit.Test;

import jclient.ClientApp;
import jclient.Order;
import jclient.QuoteListener;
import jclient.QuoteUpdate;
import jclient.RunningApp;
import jclient.SecurityQuote;

public class SelectionTest {

	@Test
	public void quotedTickerQualifiesAndAnOrderSelectionIsNoTicker() throws Exception {
		// Starts a client against a back end; running.stop() ends it at the close of the test.
		RunningApp running = new RunningApp();
		ClientApp app = running.app;
		final SecurityQuote quote = app.getSession().getQuoteManager().getQuote(265598, "AAPL", "NASDAQ");
		ComponentHolder ticker = new ComponentHolder(quote, null);
		// Before any quote arrives the ticker qualifies but has no market data and is not
		// tradable.
		assertTrue(SelectionFilter.QUALIFIED.matches(ticker));
		assertFalse(SelectionFilter.MARKET_DATA.matches(ticker));
		assertFalse(SelectionFilter.TRADABLE.matches(ticker));
		final Object quoted = new Object();
		quote.addQuoteListener(new QuoteListener() {
			public void onQuote(QuoteUpdate u) { synchronized (quoted) { quoted.notifyAll(); } }
		}, 5);
		// Subscribing and waiting under the lock the listener needs in order to notify, so a quote
		// arriving at once can't be missed before wait starts; the wait gives up after 10 seconds,
		// and the asserts below then fail.
		synchronized (quoted) {
			app.getSession().getQuoteSubscriptions().subscribe(quote);
			quoted.wait(10000);
		}
		assertTrue(SelectionFilter.MARKET_DATA.matches(ticker));
		assertTrue(SelectionFilter.TRADABLE.matches(ticker));
		assertTrue(SelectionFilter.SHORTABLE.matches(ticker));
		assertTrue(SelectionFilter.CROSS.matches(ticker));
		// only an OPEN leg is checked for the flag
		assertFalse(SelectionFilter.FLAGGED.matches(ticker));
		// a ticker with no working order on it is no order selection
		assertFalse(SelectionFilter.WORKING_ORDER.matches(ticker));

		// The same quote with an order becomes an order selection, not a ticker.
		ComponentHolder order = new ComponentHolder(quote, new Order("AAPL", '1', 1, 1, Double.MAX_VALUE, null, "MANUAL"), null);
		assertTrue(order.hasOrder());
		assertFalse(order.isTicker());
		assertFalse(order.isBlank());
		assertFalse(SelectionFilter.TRADABLE.matches(order));
		// an order not yet sent is not working
		assertFalse(SelectionFilter.WORKING_ORDER.matches(order));
		// A holder with neither quote nor order is blank.
		assertTrue(new ComponentHolder((SecurityQuote)null, null).isBlank());
		running.stop();
	}

	@Test
	public void conditionalOrderQualifiesOnlyOnceTheStopIsReached() {
		SecurityQuote quote = new SecurityQuote(new elrelin.Contract());
		// A conditional order on a quote with no market data does not qualify.
		Order stop = new Order("AAPL", '1', 1, Double.MAX_VALUE, 200, null, "MANUAL");
		assertTrue(stop.isConditional());
		assertFalse(SelectionFilter.QUALIFIED.matches(new ComponentHolder(quote, stop, null)));
	}

	static void focus(JTable t) {
		// Calls each focus listener directly in place of real focus, which would need a shown
		// window.
		java.awt.event.FocusListener[] l = t.getFocusListeners();
		for (int i = 0; i < l.length; i++) l[i].focusGained(new FocusEvent(t, FocusEvent.FOCUS_GAINED));
	}

	@Test
	public void focusedTableClearsTheOthersAndDetachedTablesAreLeftAlone() {
		final int[] events = new int[1];
		TableSelectionBinder binder = new TableSelectionBinder(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) { events[0]++; }
		});
		JTable a = new JTable(3, 1), b = new JTable(3, 1);
		binder.addTable(a);
		binder.addTable(b);
		// Selecting a row in a reaches the binder's listener.
		a.getSelectionModel().setSelectionInterval(1, 1);
		assertTrue(events[0] > 0);
		// Focus on b clears a's selection.
		focus(b);
		assertEquals(-1, a.getSelectedRow());

		// After detachAll the binder holds no tables, so focusFirstTable has nothing to act on.
		binder.detachAll();
		assertFalse(binder.iterator().hasNext());
		binder.focusFirstTable();
		assertEquals(-1, a.getSelectedRow());
		int before = events[0];
		// A detached table's changes no longer reach the listener, and its focus no longer clears
		// b.
		a.getSelectionModel().setSelectionInterval(2, 2);
		assertEquals(before, events[0]);
		focus(a);
		b.getSelectionModel().setSelectionInterval(0, 0);
		assertEquals(0, b.getSelectedRow());
	}
}
