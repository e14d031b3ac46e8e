/*
 * Holds one dividend: an amount, the expiry date it belongs to and an optional pay date parsed
 * from text, plus a day count from today that is computed only when first asked for. Payments
 * order and compare equal by expiry alone, which is what lets DividendSchedule sort its list and
 * skip duplicates in addPayment. isPaidBetween and the text getters feed the schedule's sums,
 * discounting and HTML table, and copy gives an instance with its own TradeDate objects.
 */
package feature.dividends;

import java.text.ParseException;
import java.util.GregorianCalendar;

import jutils.ComboUtils;
import optionmodel.MarketCalendar;
import optionmodel.TradeDate;

public class DividendPayment implements Comparable {
	private final TradeDate m_dividendExpiry;

	private final TradeDate m_payDate;

	private final double m_dividendPayment;

	/**
	 * Integer.MAX_VALUE marks the count as not yet computed; getNumDaysFromToday fills it on first
	 * use.
	 */
	private int m_numDaysFromToday = Integer.MAX_VALUE;

	public double getDividendPayment() {
		return m_dividendPayment;
	}

	public TradeDate getDividendExpiry() {
		return m_dividendExpiry;
	}

	public TradeDate getPayDate() {
		return m_payDate;
	}

	/**
	 * A null payDateText leaves the pay date null; text that TradeDate cannot parse is logged and
	 * also leaves it null, rather than failing the constructor.
	 */
	public DividendPayment(double payment, TradeDate expiry, String payDateText) {
		m_dividendExpiry = expiry;
		m_dividendPayment = payment;
		TradeDate payDate = null;

		try {
			if (payDateText != null) {
				payDate = new TradeDate(payDateText);
			}
		} catch (ParseException e) {
			ComboUtils.logError("failed to parse [" + payDateText + "]", e);
		}

		m_payDate = payDate;
	}

	/**
	 * With mode at its initial 0, both dates are copied into new TradeDate objects so the copy
	 * does not share them with other; null dates stay null.
	 */
	public DividendPayment(DividendPayment other) {
		TradeDate expiry;
		TradeDate payDate;
		expiry = other.m_dividendExpiry;

		if (DividendSchedule.mode == 0) {
			if (expiry != null) {
				expiry = new TradeDate(other.m_dividendExpiry);
			} else {
				expiry = null;
			}
		}

		m_dividendExpiry = expiry;
		payDate = other.m_payDate;

		if (DividendSchedule.mode == 0) {
			if (payDate != null) {
				payDate = new TradeDate(other.m_payDate);
			} else {
				payDate = null;
			}
		}

		m_payDate = payDate;
		m_dividendPayment = other.m_dividendPayment;
	}

	public DividendPayment copy() {
		return new DividendPayment(this);
	}

	/**
	 * Returns an empty string when no pay date was given, so table cells show blank.
	 */
	public String getPayDateText() {
		TradeDate date = m_payDate;

		if (DividendSchedule.mode == 0) {
			if (date == null) {
				return "";
			}

			date = m_payDate;
		}

		return date.toText();
	}

	public String getDividendExpiryText() {
		TradeDate date = m_dividendExpiry;

		if (DividendSchedule.mode == 0) {
			if (date == null) {
				return "";
			}

			date = m_dividendExpiry;
		}

		return date.toText();
	}

	/**
	 * Computes on the first call only; later calls return the cached value until
	 * updateNumDaysFromToday is called again.
	 */
	public int getNumDaysFromToday() {
		int days = m_numDaysFromToday;

		if (DividendSchedule.mode == 0) {
			if (days == Integer.MAX_VALUE) {
				updateNumDaysFromToday();
			}

			days = m_numDaysFromToday;
		}

		return days;
	}

	public void updateNumDaysFromToday() {
		// Needs a non-null expiry; counts days from MarketCalendar.today() to the expiry and
		// narrows the result to int.
		m_numDaysFromToday = (int) TradeDate.daysBetween(MarketCalendar.today(), m_dividendExpiry.toCalendar());
	}

	/**
	 * Orders by expiry ascending: returns 1 when the other payment expires earlier, -1 when it
	 * expires later and 0 on the same date; a non-DividendPayment argument throws
	 * ClassCastException.
	 */
	public int compareTo(Object obj) throws ClassCastException {
		Object other = obj;

		if (DividendSchedule.mode == 0) {
			if (other instanceof DividendPayment) {
				;
			} else {
				throw new ClassCastException();
			}

			other = obj;
		}

		TradeDate otherExpiry = ((DividendPayment) other).getDividendExpiry();
		int result = otherExpiry.isBefore(getDividendExpiry()) ? 1 : 0;

		if (DividendSchedule.mode == 0) {
			if (result != 0) {
				return 1;
			}

			result = otherExpiry.isAfter(getDividendExpiry()) ? 1 : 0;
		}

		if (DividendSchedule.mode == 0) {
			if (result != 0) {
				return -1;
			}

			result = 0;
		}

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		Object other = obj;
		boolean equal = false;

		if (DividendSchedule.mode == 0) {
			if (other instanceof DividendPayment) {
				;
			} else {
				return false;
			}

			other = obj;
		}

		equal = ((DividendPayment) other).m_dividendExpiry.equals(m_dividendExpiry);

		if (DividendSchedule.mode == 0) {
			if (equal) {
				return true;
			}

			equal = false;
		}

		return equal;
	}

	/**
	 * Adds the payment scaled by 1/100 to value, e.g. a payment of 50 with value 10.0 gives 10.5.
	 */
	public double valueAfterDividend(double value) {
		return m_dividendPayment / 100.0D + value;
	}

	@Override
	public String toString() {
		return "DividendPayment: m_dividendExpiry [" + m_dividendExpiry + "], " + "m_dividendPayment [" + m_dividendPayment + "]" + ", " + "m_payDate [" + m_payDate + "], " + "m_numDaysFromToday [" + m_numDaysFromToday + "]";
	}

	/**
	 * True when the expiry is later than start and not later than end, as isLaterThan judges them,
	 * so an expiry equal to start is left out and one equal to end is kept.
	 */
	public boolean isPaidBetween(GregorianCalendar start, GregorianCalendar end) {
		boolean later = m_dividendExpiry.isLaterThan(start);

		if (DividendSchedule.mode == 0) {
			if (!later) {
				return false;
			}

			later = m_dividendExpiry.isLaterThan(end);
		}

		if (DividendSchedule.mode != 0) {
			return later;
		}

		if (!later) {
			return true;
		}

		later = false;
		return later;
	}
}
