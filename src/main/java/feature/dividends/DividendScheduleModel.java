/*
 * Schedule whose payments come from a DividendProvider for one valuation date, with a cached
 * total, a cached yearly sum and a set of listeners. recalculate fetches the payments again from
 * the provider, clears both caches and stamps the update time, then notifies each listener through
 * a ScheduleChangedRunnable. Notifications run through the data source's execute, or on the Swing
 * event thread when there is no source. EMPTY is a shared model with no source, no payments and an
 * unset valuation date.
 */
package feature.dividends;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jutils.DayCalendar;
import optionmodel.TradeDate;

public class DividendScheduleModel extends DividendSchedule {
	public static final DividendScheduleModel EMPTY;

	private final DividendDataSource m_source;

	private final DividendProvider m_provider;

	private final TradeDate m_valuationDate;

	/**
	 * A HashSet, so adding the same listener twice registers it once, and the notification order
	 * is not fixed.
	 */
	private final HashSet m_listeners = new HashSet();

	/**
	 * Double.MAX_VALUE means "not computed". recalculate resets it.
	 */
	private double m_total = Double.MAX_VALUE;

	/**
	 * Same Double.MAX_VALUE "not computed" marker as m_total; filled in by getRate.
	 */
	private double m_rate = Double.MAX_VALUE;

	static {
		EMPTY = new DividendScheduleModel(null, DividendProvider.DEFAULT, new Vector(), TradeDate.UNSET);
	}

	public DividendScheduleModel(DividendDataSource source, DividendProvider provider, List payments, TradeDate valuationDate) {
		super(payments);
		m_source = source;
		m_provider = provider;
		m_valuationDate = valuationDate;
	}

	public void addListener(ScheduleListener listener) {
		m_listeners.add(listener);
	}

	public void removeListener(ScheduleListener listener) {
		m_listeners.remove(listener);
	}

	/**
	 * Only acts when given the very provider this model was built with, compared by reference; any
	 * other provider is ignored.
	 */
	public void recalculate(DividendProvider provider) {
		DividendProvider current = provider;
		DividendScheduleModel model = this;

		if (DividendSchedule.mode == 0) {
			if (current != model.m_provider) {
				return;
			}

			current = provider;
			model = this;
		}

		setPayments(current.paymentsFor(model.m_valuationDate));
		m_total = Double.MAX_VALUE;
		m_rate = Double.MAX_VALUE;
		setLastUpdated(System.currentTimeMillis());
		notifyListeners();
	}

	/**
	 * EMPTY has a null source, so its listeners are notified through SwingUtilities.invokeLater.
	 */
	private void notifyListeners() {
		Iterator iterator = m_listeners.iterator();

		while (iterator.hasNext()) {
			ScheduleListener listener = (ScheduleListener) iterator.next();
			ScheduleChangedRunnable notification = new ScheduleChangedRunnable(this, listener);
			DividendDataSource source = m_source;

			if (mode == 0) {
				if (source == null) {
					SwingUtilities.invokeLater(notification);
					continue;
				}

				source = m_source;
			}

			source.execute(notification);

			if (mode != 0) {
				SwingUtilities.invokeLater(notification);
			}

			if (mode != 0) {
				break;
			}
		}
	}

	/**
	 * Sums all amounts on the first call and caches the sum; recalculate clears it so the next
	 * call sums again.
	 */
	public double getTotal() {
		double total = m_total;
		int order = total > Double.MAX_VALUE ? 1 : total == Double.MAX_VALUE ? 0 : -1;

		if (mode == 0) {
			if (order != 0) {
				return m_total;
			}

			m_total = 0.0D;
			order = 0;
		}

		int i;
		DividendScheduleModel model = this;

		for (i = order; i < size(); ++i) {
			DividendPayment payment = getPayment(i);
			model = this;

			if (mode != 0) {
				break;
			}

			model.m_total += payment.getDividendPayment();
		}

		return model.m_total;
	}

	/**
	 * Caches the sum on first use; an empty schedule leaves the marker in place, so
	 * Double.MAX_VALUE is returned.
	 */
	public double getRate() {
		double rate = m_rate;

		if (mode == 0) {
			DividendScheduleModel model;

			if (rate == Double.MAX_VALUE) {
				model = this;

				if (mode == 0) {
					if (model.size() > 0) {
						// one year of payments starting 30 days before the first expiry
						DayCalendar start = DayCalendar.parse(getPayment(0).getDividendExpiryText()).plusDays(-30);
						m_rate = sumPaymentsBetween(start, start.plusDays(365));
					}

					model = this;
				}
			} else {
				model = this;
			}

			rate = model.m_rate;
		}

		return rate;
	}
}
