/*
 * Checks the portfolio window's position columns against positions built from back-end fills, and
 * the value and target rules for a position that has no price. The first test starts its own back
 * end and client. It builds and reads the table only on the event thread and polls until there are
 * five priced positions plus a summary row. Cells are read through the column objects, found by
 * header name and by row symbol, so the expected numbers are computed from the same quotes the
 * columns use.
 */
package jcolumn.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import backend.BackEnd;
import jclient.ClientApp;
import jclient.Formats;
import jclient.SummaryRow;
import jclient.TableRow;
import jcolumn.Column;
import jtable.basic.BasicTable;

public class PortfolioWindowTest {
	PortfolioWindow window;
	BasicTable table;

	/**
	 * An assertion that fails inside the block comes back from invokeAndWait as an
	 * InvocationTargetException, which fails the test.
	 */
	void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Index of the column with this header; a missing header fails with its name.
	 */
	int column(String name) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (table.getColumnAt(i).getName().equals(name)) return i;
		}
		throw new AssertionError(name);
	}

	/**
	 * Index of the row whose quote has this symbol; rows without a quote are skipped.
	 */
	int row(String symbol) {
		for (int i = 0; i < table.getRowCount(); i++) {
			TableRow r = (TableRow) table.getValueAt(i, 0);
			if (r.quote() != null && r.quote().getSymbol().equals(symbol)) return i;
		}
		throw new AssertionError(symbol);
	}

	Object cell(String symbol, String column) {
		Column c = table.getColumnAt(column(column));
		return c.getValue((TableRow) table.getValueAt(row(symbol), 0));
	}

	/**
	 * Strips thousands commas and a percent sign before parsing, so "1,234.50%" gives 1234.5.
	 */
	double number(Object text) {
		return Double.parseDouble(String.valueOf(text).replace(",", "").replace("%", ""));
	}

	@Test
	public void portfolioShowsPositionsFromFillsWithTheirColumns() throws Exception {
		BackEnd backEnd = new BackEnd(0).start();
		System.setProperty("backend.port", "" + backEnd.getPort());
		final ClientApp app = ClientApp.start();
		onEdt(new Runnable() {
			public void run() {
				// a Positions window closed with X counts no more: the next one shows each quantity once
				PortfolioWindow closed = new PortfolioWindow(app.getSession());
				closed.setVisible(true);
				closed.dispatchEvent(new java.awt.event.WindowEvent(closed, java.awt.event.WindowEvent.WINDOW_CLOSING));
				window = new PortfolioWindow(app.getSession());
				window.setVisible(true);
				table = window.getTable();
			}
		});
		// Up to 100 polls, 100 ms apart, until there are six rows and each of the first five has a
		// last quote.
		for (int i = 0; i < 100; i++) {
			final boolean[] priced = new boolean[1];
			onEdt(new Runnable() {
				public void run() {
					priced[0] = table.getRowCount() == 6;
					for (int r = 0; priced[0] && r < 5; r++) {
						priced[0] = ((TableRow) table.getValueAt(r, 0)).quote().getLastQuote() != null;
					}
				}
			});
			if (priced[0]) break;
			Thread.sleep(100);
		}
		onEdt(new Runnable() {
			public void run() {
				TableRow aapl = (TableRow) table.getValueAt(row("AAPL"), 0);
				assertEquals(300, aapl.positions().quantity(aapl.quote()), 0);
				double price = aapl.quote().priceData().price();
				// Position value should be price times quantity. For ES and VOD the expected
				// product also carries a further factor, 50 and 1.27.
				assertEquals(Formats.formatValue(price * 300), cell("AAPL", "Position Value"));
				TableRow es = (TableRow) table.getValueAt(row("ES"), 0);
				assertEquals(Formats.formatValue(es.quote().priceData().price() * 2 * 50), cell("ES", "Position Value"));
				TableRow vod = (TableRow) table.getValueAt(row("VOD"), 0);
				assertEquals(Formats.formatValue(vod.quote().priceData().price() * 5000 * 1.27), cell("VOD", "Position Value"));
				String tip = table.getColumnAt(column("Position Value")).getToolTip(table, vod, null);
				// The tooltip should list the value for each account that holds the position.
				assertTrue(tip, tip.indexOf("DU100001: " + cell("VOD", "Position Value")) > 0);
				tip = table.getColumnAt(column("Position Value")).getToolTip(table, aapl, null);
				assertTrue(tip, tip.indexOf("DU100001") > 0 && tip.indexOf("DU100002") > 0);

				// The five Current % cells should add up to 100, within 0.05 of rounding.
				double sum = 0;
				for (int r = 0; r < 5; r++) sum += number(table.getColumnAt(column("Current %")).getValue((TableRow) table.getValueAt(r, 0)));
				assertEquals(100, sum, 0.05);
				SummaryRow total = (SummaryRow) table.getValueAt(5, 0);
				assertEquals(total.totalValue(), number(((jcolumn.AbstractPositionColumn) table.getColumnAt(column("Position Value"))).summaryText(total)), 1);
				assertEquals(number(cell("AAPL", "Position Value")), number(cell("AAPL", "Delivery Value")), 1);

				int rebalance = column("Rebalance %");
				assertTrue(table.isCellEditable(row("AAPL"), rebalance));
				assertFalse(table.isCellEditable(5, rebalance));
				// "50" should set 50.00% and make delivery value half the total. The unparsable
				// "x" should leave the target as it was, and a blank should clear it to null.
				table.setValueAt("50", row("AAPL"), rebalance);
				assertEquals("50.00%", cell("AAPL", "Rebalance %"));
				assertEquals(total.totalValue() / 2, number(cell("AAPL", "Delivery Value")), 1);
				table.setValueAt("x", row("AAPL"), rebalance);
				assertEquals("50.00%", cell("AAPL", "Rebalance %"));
				table.setValueAt(" ", row("AAPL"), rebalance);
				assertNull(cell("AAPL", "Rebalance %"));

				table.setValueAt("0.5", row("IBM"), column("Delta"));
				table.setValueAt("160", row("IBM"), column("Stock Range Lower"));
				assertEquals(new Double(0.5), cell("IBM", "Delta"));
				assertEquals(new Double(160), cell("IBM", "Stock Range Lower"));
				assertNull(cell("AAPL", "Stock Range Lower"));

				// Sorting by delivery value should order the positions ascending and keep the
				// summary row last.
				table.sortBy(table.getColumnAt(column("Delivery Value")));
				for (int r = 1; r < 5; r++) {
					assertTrue(((TableRow) table.getValueAt(r - 1, 0)).quote().deliveryValue() <= ((TableRow) table.getValueAt(r, 0)).quote().deliveryValue());
				}
				assertTrue(table.getValueAt(5, 0) instanceof SummaryRow);
			}
		});
		window.dispose();
		backEnd.stop();
	}

	@Test
	public void closedOrUnpricedPositionsShowNoValueAndTakeNoTarget() {
		// A position with no price: its value should stay null before and after 100 units are
		// added, its delivery value should be Double.MAX_VALUE, and it should take no rebalance
		// target. After it is sold back to zero, the portfolio should still contain it and show no
		// value.
		elrelin.Contract c = new elrelin.Contract();
		c.conid = 1;
		c.symbol = "XYZ";
		jclient.SecurityQuote quote = new jclient.SecurityQuote(c);
		ia.Portfolio held = new ia.Portfolio("A");
		java.util.List group = new java.util.ArrayList();
		trader.rebalance.portfolio.RebalanceRow row = new trader.rebalance.portfolio.RebalanceRow(quote, held, group);
		group.add(row);
		assertNull(new PositionValueColumn().getValue(row));
		held.add(quote.getKey(), 100);
		row.recalculate();
		assertNull(new PositionValueColumn().getValue(row));
		assertEquals(Double.MAX_VALUE, quote.deliveryValue(), 0);
		assertFalse(RebalancePercentColumn.isRebalanceable(row));
		held.add(quote.getKey(), -100);
		assertTrue(held.contains(quote));
		assertNull(new PositionValueColumn().getValue(row));
	}
}
