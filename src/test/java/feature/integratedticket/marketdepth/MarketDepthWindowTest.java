package feature.integratedticket.marketdepth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import backend.BackEnd;
import jclient.ClientApp;
import jclient.Order;

public class MarketDepthWindowTest {
	MarketDepthWindow window;

	interface Check {
		boolean holds();
	}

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

	static int orderRows(MarketDepthModel model) {
		int n = 0;
		for (int i = 0; i < model.getRowCount(); i++) {
			if (model.getRowAt(i) instanceof DepthOrderRow) n++;
		}
		return n;
	}

	/** Prices run the side's way (bids down, asks up); cumulative sizes add up the rows. */
	static void assertSide(MarketDepthModel model, int sign) {
		int cumulative = 0;
		for (int i = 0; i < model.getRowCount(); i++) {
			DepthRow row = (DepthRow) model.getRowAt(i);
			cumulative += row.getQuantity();
			assertTrue(row.getFooterText(), row.getFooterText().startsWith(cumulative + " @ "));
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
			}
		});
		waitFor(new Check() {
			public boolean holds() {
				return orderRows(window.getBids()) == 1 && orderRows(window.getAsks()) == 1;
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MarketDepthModel bids = window.getBids();
				DepthOrderRow row = (DepthOrderRow) bids.getRowAt(bids.getRowCount() - 1);
				assertTrue(row.getOrder() == buy);
				assertEquals(2, row.getQuantity());
				assertEquals("#" + buy.getOrderId(), row.getLabel());
				MarketDepthModel asks = window.getAsks();
				assertTrue(((DepthOrderRow) asks.getRowAt(asks.getRowCount() - 1)).getOrder() == shortSale);
				app.getSession().getOrderManager().submit(app.getSession().getOrderManager().cancelRequest(buy));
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
