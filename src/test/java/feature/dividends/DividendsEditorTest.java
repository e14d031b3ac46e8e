/*
 * Tests the dividends feature against a live back end and as plain objects. The end-to-end test
 * starts a back end on the port getPort reports and sets the backend.port system property before
 * ClientApp.start. It opens the editor on the Swing event thread, polls with waitFor until the
 * table is filled, then edits rows, applies them and switches to a symbol without dividends. The
 * other tests check the schedule's ordering, sums and discounting, the filter, row parsing, and
 * how PendingScheduleQuery shares one query among several callbacks.
 */
package feature.dividends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import backend.BackEnd;
import elrelin.Contract;
import jclient.ClientApp;
import jclient.SecurityQuote;
import jfix.LegAction;
import optionmodel.MarketCalendar;
import optionmodel.TradeDate;

public class DividendsEditorTest {
	/**
	 * Shifts the calendar from MarketCalendar.today() by offset days, so day(0) is today and
	 * day(-5) is five days earlier; the tests place payments at these offsets.
	 */
	static TradeDate day(int offset) {
		GregorianCalendar c = MarketCalendar.today();
		c.add(GregorianCalendar.DAY_OF_MONTH, offset);
		return new TradeDate(c);
	}

	static DividendPayment payment(double amount, int offset, String payDate) {
		return new DividendPayment(amount, day(offset), payDate);
	}

	/**
	 * invokeAndWait blocks until r has run on the event thread and rethrows anything r throws
	 * wrapped in InvocationTargetException, which is why waitFor checks getCause.
	 */
	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * Retries check on the event thread up to 100 times, 100 ms apart, about ten seconds in all,
	 * so that results arriving asynchronously from the back end have time to show.
	 */
	static void waitFor(Runnable check) throws Exception {
		for (int i = 0; i < 100; i++) {
			// The empty task lets events already queued on the event thread run before the check
			// reads the components.
			onEdt(new Runnable() { public void run() { } });
			try {
				onEdt(check);
				return;
			} catch (Exception e) {
				// Only a failed assertion means not ready yet; any other exception, or a failure
				// on the hundredth try, goes to the test.
				if (!(e.getCause() instanceof AssertionError) || i == 99) throw e;
			}
			Thread.sleep(100);
		}
	}

	@Test
	public void editorOpensWithScheduleFromBackEndAndAppliesEdits() throws Exception {
		BackEnd backEnd = new BackEnd(0).start();
		System.setProperty("backend.port", "" + backEnd.getPort());
		ClientApp.start();
		// A one-element array lets the anonymous Runnable store a value that the test thread reads
		// once invokeAndWait returns, because captured locals must be final.
		final DividendsEditorFactory[] factory = new DividendsEditorFactory[1];
		onEdt(new Runnable() {
			public void run() {
				factory[0] = new DividendsEditorFactory(ClientApp.getInstance().getSession());
				Contract c = new Contract();
				c.symbol = "IBM";
				factory[0].showFor(new SecurityQuote(c), false);
			}
		});
		final DividendsEditor editor = factory[0].getEditor();
		final DividendTableModel[] model = new DividendTableModel[1];
		// Passes once the table shows at least 7 rows and 3 columns, with every date after today
		// and every amount above 1. Values are read back as strings and parsed.
		waitFor(new Runnable() {
			public void run() {
				assertTrue(editor.isVisible());
				model[0] = (DividendTableModel) ((DividendTable) find(editor.getContentPane(), DividendTable.class)).getModel();
				assertTrue(model[0].getRowCount() >= 7);
				assertEquals(3, model[0].getColumnCount());
				for (int i = 0; i < model[0].getRowCount(); i++) {
					assertTrue(new TradeDate(jutils.DayCalendar.parse((String) model[0].getValueAt(i, 0))).isAfter(day(0)));
					assertTrue(Double.parseDouble((String) model[0].getValueAt(i, 1)) > 1);
				}
			}
		});
		onEdt(new Runnable() {
			public void run() {
				// The non-numeric amount is written before the valid one, and the check after
				// Apply expects 1.25 in that cell.
				model[0].setValueAt("not a number", 0, 1);
				model[0].setValueAt("1.25", 0, 1);
				// A fresh blank row makes the model incomplete until it is removed again.
				model[0].addRow();
				assertFalse(model[0].isComplete());
				model[0].removeRow(model[0].getRowCount() - 1);
				assertTrue(model[0].isComplete());
				// Apply is driven by calling actionPerformed directly, with the button found by
				// its text as the event source.
				editor.actionPerformed(new java.awt.event.ActionEvent(find(editor.getContentPane(), "Apply"), 0, "Apply"));
			}
		});
		onEdt(new Runnable() {
			public void run() {
				assertEquals("1.25", model[0].getValueAt(0, 1));
				Contract c = new Contract();
				c.symbol = "ES";
				// For ES the table is expected to empty and a label starting "No dividend
				// schedule" to become the first component of the content pane.
				factory[0].showFor(new SecurityQuote(c), false);
			}
		});
		waitFor(new Runnable() {
			public void run() {
				assertEquals(0, model[0].getRowCount());
				assertTrue(((javax.swing.JLabel) editor.getContentPane().getComponent(0)).getText().startsWith("No dividend schedule"));
			}
		});
		editor.dispose();
		backEnd.stop();
	}

	/**
	 * Searches the component tree depth first in child order and returns the first match, or null.
	 * A component matches when its class equals what, or when it is a button whose text equals
	 * what.
	 */
	static java.awt.Component find(java.awt.Container parent, Object what) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			java.awt.Component c = parent.getComponent(i);
			// && binds tighter than ||, so the text comparison is made only for AbstractButton
			// instances.
			if (what.equals(c.getClass()) || c instanceof javax.swing.AbstractButton && what.equals(((javax.swing.AbstractButton) c).getText())) return c;
			if (c instanceof java.awt.Container) {
				java.awt.Component found = find((java.awt.Container) c, what);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void scheduleKeepsOnePaymentPerExpirySortedAndSumsItsWindow() {
		DividendSchedule s = new DividendSchedule();
		// Both payments at day 20 stay in the schedule under the same expiry, and the sums below
		// show that the first one added, 2.0, is the one kept.
		s.addPayment(payment(2.0, 20, null));
		s.addPayment(payment(1.0, 10, null));
		s.addPayment(payment(9.0, 20, null));
		assertEquals(2, s.size());
		assertEquals(1.0, s.getPayment(0).getDividendPayment(), 0);
		// Day 13 is three days after the day-10 payment and counts as near. Day 16 is four days
		// before day 20 and six days after day 10, and does not.
		assertTrue(s.hasPaymentNear(day(13)));
		assertFalse(s.hasPaymentNear(day(16)));
		GregorianCalendar start = day(10).toCalendar();
		// The start is exclusive and the end inclusive: from day 10 to day 20 only the 2.0 counts,
		// while starting at day 9 also adds the 1.0, giving 3.0.
		assertEquals(2.0, s.sumPaymentsBetween(start, day(20).toCalendar()), 0);
		assertEquals(3.0, s.sumPaymentsBetween(day(9).toCalendar(), day(20).toCalendar()), 0);
	}

	@Test
	public void discountRunsFromPayDateOrExpiry() {
		DividendSchedule s = new DividendSchedule();
		GregorianCalendar end = new GregorianCalendar(2027, 0, 15);
		s.addPayment(new DividendPayment(1.0, new TradeDate(new GregorianCalendar(2026, 0, 15)), null));
		// Both cases yield 1.05, which is 1.0 grown by the factor 1.05 over the 365 days from
		// 2026-01-15 to the end. The second payment's expiry is a year earlier, so the equal
		// result shows its pay date text is used instead.
		assertEquals(1.05, s.discountedValueBetween(1.05, new GregorianCalendar(2025, 0, 1), end, 365), 1e-9);
		s = new DividendSchedule();
		s.addPayment(new DividendPayment(1.0, new TradeDate(new GregorianCalendar(2025, 0, 15)), "20260115"));
		assertEquals(1.05, s.discountedValueBetween(1.05, new GregorianCalendar(2025, 0, 1), end, 365), 1e-9);
		assertTrue(s.describePaymentsBetween(new GregorianCalendar(2025, 0, 1), end, 365).toString().indexOf("override pay date from 20250115 to 20260115") > 0);
		assertTrue(s.toHtmlTable().indexOf("Pay Date") > 0);
	}

	@Test
	public void filterKeepsExactDayOrFromTodayUpToDate() {
		List list = new ArrayList();
		list.add(payment(1, -5, null));
		list.add(payment(2, 0, null));
		list.add(payment(3, 30, null));
		list.add(payment(4, 60, null));
		DividendScheduleFilter f = new DividendScheduleFilter(list);
		// EXACT keeps only the payment on day 30. DEFAULT also keeps only the day-30 payment
		// (3.0), dropping the past payment, today's payment and the one on day 60.
		assertEquals(1, f.filterPayments(day(30), LegAction.EXACT).size());
		List upTo = f.filterPayments(day(30), LegAction.DEFAULT);
		assertEquals(1, upTo.size());
		assertEquals(3.0, ((DividendPayment) upTo.get(0)).getDividendPayment(), 0);
	}

	@Test
	public void paymentRowParsesAndIsCompleteOnlyWithAmount() throws Exception {
		// A blank amount makes the row incomplete, and an empty pay date reads back as null.
		DividendPaymentData row = new DividendPaymentData(new String[] { "20270115", " ", "" });
		assertFalse(row.isComplete());
		assertEquals(null, row.getPayDate());
		row = new DividendPaymentData(new String[] { "20270115", "0.5", "20270201" });
		assertTrue(row.isComplete());
		assertEquals("20270201", row.toDividendPayment().getPayDateText());
		try {
			// A dashed date makes the constructor throw ParseException. If it did not,
			// assertTrue(false) would fail the test.
			new DividendPaymentData(new String[] { "2027-01-15", "0.5" });
			assertTrue(false);
		} catch (java.text.ParseException expected) {
		}
	}

	@Test
	public void pendingQueryAsksOnceAndAnswersEveryWaiter() throws Exception {
		BackEnd backEnd = new BackEnd(0).start();
		System.setProperty("backend.port", "" + backEnd.getPort());
		ClientApp.start();
		final List answers = new ArrayList();
		final int[] queries = new int[1];
		final QueryCallback[] pending = new QueryCallback[1];
		// query only records the callback and counts calls, so the test decides when and how each
		// query is answered.
		DividendDataSource source = new DividendDataSource(ClientApp.getInstance().getSession()) {
			public void query(Object key, LegAction action, QueryCallback callback) {
				queries[0]++;
				pending[0] = callback;
			}

			// Running the task on the calling thread makes the waiters' callbacks run inside
			// onFailed and onResult, so the answers can be checked right after.
			public void execute(Runnable r) {
				r.run();
			}
		};
		ScheduleCallback callback = new ScheduleCallback() {
			public void onScheduleReady(DividendScheduleModel schedule) {
				answers.add(schedule);
			}

			public void onFailed() {
				answers.add("failed");
			}
		};
		ScheduleCallback other = new ScheduleCallback() {
			public void onScheduleReady(DividendScheduleModel schedule) {
				answers.add(schedule);
			}

			public void onFailed() {
				answers.add("failed");
			}
		};
		PendingScheduleQuery q = new PendingScheduleQuery(source);
		ScheduleRequest request = new ScheduleRequest("IBM", day(400));
		q.requestSchedule(request, "IBM", LegAction.DEFAULT, callback);
		q.requestSchedule(request, "IBM", LegAction.DEFAULT, other);
		// Both waiters of the first query get the failure, and the failure is not cached: the next
		// two requests start a second query.
		pending[0].onFailed();
		assertEquals(2, answers.size());
		assertEquals("failed", answers.get(1));
		q.requestSchedule(request, "IBM", LegAction.DEFAULT, callback);
		q.requestSchedule(request, "IBM", LegAction.DEFAULT, other);
		assertEquals(2, queries[0]);
		DividendScheduleFilter schedule = new DividendScheduleFilter();
		schedule.addPayment(payment(1.5, 10, null));
		// The result reaches both waiting callbacks (answers 2 and 3). The request after it is
		// answered at once from the held schedule (answer 4) without a third query.
		pending[0].onResult(new DividendProvider(schedule, LegAction.DEFAULT));
		q.requestSchedule(request, "IBM", LegAction.DEFAULT, callback);
		assertEquals(5, answers.size());
		assertTrue(answers.get(2) == q.getSchedule() && answers.get(4) == q.getSchedule());
		assertEquals(1.5, q.getSchedule().getTotal(), 0);
		assertEquals(2, queries[0]);
		backEnd.stop();
	}
}
