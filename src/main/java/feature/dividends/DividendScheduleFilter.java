/*
 * Narrows a schedule to the payments that matter for one trade date: LegAction.EXACT keeps only
 * payments expiring on that date, and any other action keeps payments expiring after today and no
 * later than the date. Both filters return a new Vector and leave the schedule's own list
 * untouched. DEFAULT is a shared instance with an empty list.
 */
package feature.dividends;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import jfix.LegAction;
import optionmodel.MarketCalendar;
import optionmodel.TradeDate;

public class DividendScheduleFilter extends DividendSchedule {
	public static final DividendScheduleFilter DEFAULT = new DividendScheduleFilter();

	public DividendScheduleFilter() {
	}

	public DividendScheduleFilter(List payments) {
		super(payments);
	}

	/**
	 * Skips expiries on or before today by MarketCalendar, then keeps the remaining ones that fall
	 * on or before date.
	 */
	private List filterFromToday(TradeDate date) {
		GregorianCalendar today = MarketCalendar.today();
		Vector payments = new Vector();
		int i = 0;

		for (i = 0; i < size(); ++i) {
			DividendPayment payment = getPayment(i);
			TradeDate expiry = payment.getDividendExpiry();
			int order = expiry.compareToCalendar(today);

			if (mode == 0) {
				if (order <= 0) {
					continue;
				}

				order = expiry.compareDate(date);

				if (order <= 0) {
					payments.add(payment);
				}
			} else {
				break;
			}
		}

		return payments;
	}

	private List filterOnDate(TradeDate date) {
		Vector payments = new Vector();
		int i = 0;

		for (i = 0; i < size(); ++i) {
			DividendPayment payment = getPayment(i);

			if (mode == 0) {
				if (payment.getDividendExpiry().compareDate(date) == 0) {
					payments.add(payment);
				}
			} else {
				break;
			}
		}

		return payments;
	}

	public List filterPayments(TradeDate date, LegAction action) {
		if (action == LegAction.EXACT) {
			return filterOnDate(date);
		} else {
			return filterFromToday(date);
		}
	}
}
