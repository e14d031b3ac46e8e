/*
 * Opens a market depth window for IBM against a local back end and checks both sides of the book.
 * It waits for five price levels on each side, then checks that prices run the side's way and that
 * the footers hold running totals. It places three orders, expects two as order rows among the
 * bids and one among the asks, and checks how the rendered cells look. After two cancels it
 * expects only the ask-side order to remain. waitFor polls on the event thread because the book
 * and the orders arrive asynchronously.
 */
package feature.integratedticket.marketdepth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import backend.BackEnd;
import jclient.ClientApp;
import jclient.Order;

public class MarketDepthWindowTest {
	/**
	 * Set on the event thread by the test and read there by waitFor and the checks.
	 */
	MarketDepthWindow window;

	interface Check {
		boolean holds();
	}

	/**
	 * Sleeps 100 ms, then evaluates the check on the event thread, up to 100 times. The check is
	 * evaluated only once the bid model exists, and the test fails if it never holds.
	 */
	void waitFor(final Check check) throws Exception {
		final boolean[] ok = new boolean[1];
		for (int i = 0; i < 100 && !ok[0]; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					ok[0] = window.getBids() != null && check.holds();
				}
			});
		}
		assertTrue(ok[0]);
	}

	/**
	 * Counts the working-order rows mixed in among the book's price levels.
	 */
	static int orderRows(MarketDepthModel model) {
		int n = 0;
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getRowAt(i) instanceof DepthOrderRow) n++;
		}
		return n;
	}

	/** Prices run the side's way (bids down, asks up); cumulative sizes add up the rows. */
	static void assertSide(MarketDepthModel model, int sign) {
		// Running total of quantities; for levels of 3 and 2 the footers must begin "3 @ " and "5
		// @ ".
		int cumulative = 0;
		for (int i = 0; i < model.getRowCount(); i++) {
			DepthRow row = (DepthRow) model.getRowAt(i);
			cumulative += row.getQuantity();
			assertTrue(row.getFooterText(), row.getFooterText().startsWith(cumulative + " @ "));
			// With sign -1 (bids), a row at 100 after one at 101 gives -1 × (100 - 101) = 1, which
			// passes; a rising bid would fail.
			if (i > 0) assertTrue(sign * (row.getPrice() - ((DepthRow) model.getRowAt(i - 1)).getPrice()) >= 0);
		}
	}

	@Test
	public void depthShowsBothSidesAndTheWorkingOrdersOnThem() throws Exception {
		BackEnd backEnd = new BackEnd(0).start();
		System.setProperty("backend.port", "" + backEnd.getPort());
		final ClientApp app = ClientApp.start();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window = new MarketDepthWindow(app.getSession(), "IBM");
				window.setVisible(true);
			}
		});
		waitFor(new Check() {
			public boolean holds() {
				return window.getBids().getRowCount() == 5 && window.getAsks().getRowCount() == 5;
			}
		});
		final Order buy = new Order("IBM", '1', 200, 100.0, Double.MAX_VALUE, "DU100001", null);
		final Order shortSale = new Order("IBM", '5', 300, 999.0, Double.MAX_VALUE, "DU100001", null);
		// The stop order has Double.MAX_VALUE where the buy has its 100.0 limit, and the rendering
		// check below expects its price cell to be blank.
		final Order stop = new Order("IBM", '1', 100, Double.MAX_VALUE, 999.0, "DU100001", null);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MarketDepthModel bids = window.getBids();
				MarketDepthModel asks = window.getAsks();
				assertSide(bids, -1);
				assertSide(asks, 1);
				assertTrue(((DepthRow) bids.getRowAt(0)).getPrice() < ((DepthRow) asks.getRowAt(0)).getPrice());
				for (int i = 0; i < 5; i++) assertTrue(((DepthRow) bids.getRowAt(i)).getLabel().length() > 0);
				app.getSession().getOrderManager().place(buy);
				app.getSession().getOrderManager().place(shortSale);
				app.getSession().getOrderManager().place(stop);
			}
		});
		waitFor(new Check() {
			public boolean holds() {
				// The buy and the stop are expected among the bids and the short sale among the
				// asks.
				return orderRows(window.getBids()) == 2 && orderRows(window.getAsks()) == 1;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MarketDepthModel bids = window.getBids();
				DepthOrderRow row = (DepthOrderRow) bids.getRowAt(bids.getRowCount() - 1);
				assertTrue(row.getOrder() == buy);
				// The 200-share buy is expected to show a quantity of 2.
				assertEquals(2, row.getQuantity());
				assertEquals("#" + buy.getOrderId(), row.getLabel());
				MarketDepthModel asks = window.getAsks();
				assertTrue(((DepthOrderRow) asks.getRowAt(asks.getRowCount() - 1)).getOrder() == shortSale);
				// a stop order without a limit shows no price, and the book's figures stay those of the priced rows
				JTable table = (JTable) ((JScrollPane) window.getContentPane().getComponent(0)).getViewport().getView();
				for (int i = 0; i < bids.getRowCount(); i++) {
					DepthRow level = (DepthRow) bids.getRowAt(i);
					// prepareRenderer returns the component as it would be painted, so its text is
					// what the user sees in the price column (1) and the average column (4).
					String price = ((JLabel) table.prepareRenderer(table.getCellRenderer(i, 1), i, 1)).getText();
					String average = ((JLabel) table.prepareRenderer(table.getCellRenderer(i, 4), i, 4)).getText();
					assertEquals(level.getOrder() == stop, price.length() == 0);
					assertTrue(average, average.matches("[0-9.,]*"));
				}
				// Only the buy and the stop are cancelled, so the short sale keeps its single row
				// on the ask side.
				app.getSession().getOrderManager().submit(app.getSession().getOrderManager().cancelRequest(buy));
				app.getSession().getOrderManager().submit(app.getSession().getOrderManager().cancelRequest(stop));
			}
		});
		waitFor(new Check() {
			public boolean holds() {
				return orderRows(window.getBids()) == 0 && orderRows(window.getAsks()) == 1;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
		backEnd.stop();
	}
}
