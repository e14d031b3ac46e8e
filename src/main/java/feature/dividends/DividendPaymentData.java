/*
 * Mutable holder for one dividend row being edited or parsed, before it becomes a DividendPayment
 * through toDividendPayment. The amount uses Double.MAX_VALUE as an "unset" marker, and isComplete
 * reports whether both an expiry and a real amount are present. It can be seeded from an expiry,
 * copied from an existing DividendPayment, or parsed from a string array.
 */
package feature.dividends;

import java.util.GregorianCalendar;

import jutils.ComboUtils;
import optionmodel.TradeDate;

public class DividendPaymentData {
	private TradeDate dividendExpiry;

	private TradeDate payDate;

	/**
	 * Double.MAX_VALUE means no amount has been set yet; isComplete treats that value as missing.
	 */
	private double dividendPayment = Double.MAX_VALUE;

	public TradeDate getDividendExpiry() {
		return dividendExpiry;
	}

	public TradeDate getPayDate() {
		return payDate;
	}

	public double getDividendPayment() {
		return dividendPayment;
	}

	public void setDividendExpiry(TradeDate expiry) {
		dividendExpiry = expiry;
	}

	public void setPayDate(TradeDate date) {
		payDate = date;
	}

	public void setDividendPayment(double payment) {
		dividendPayment = payment;
	}

	/**
	 * A null expiry is replaced by the current date and time from a new GregorianCalendar; a
	 * non-null one is copied so later edits do not touch the caller's object. The pay date starts
	 * empty.
	 */
	public DividendPaymentData(TradeDate expiry) {
		TradeDate date;
		date = expiry;

		if (DividendSchedule.mode == 0) {
			if (date != null) {
				date = new TradeDate(expiry);
			} else {
				date = new TradeDate(new GregorianCalendar());
			}
		}

		dividendExpiry = date;
		payDate = null;
	}

	/**
	 * Copies the expiry into a new TradeDate but shares the pay date object with the payment.
	 */
	public DividendPaymentData(DividendPayment payment) {
		dividendExpiry = new TradeDate(payment.getDividendExpiry());
		payDate = payment.getPayDate();
		dividendPayment = payment.getDividendPayment();
	}

	/**
	 * Reads fields[0] as the expiry, an optional fields[1] as the amount and an optional fields[2]
	 * as the pay date; blank or missing entries leave the amount unset or the pay date null. Parse
	 * errors propagate to the caller, and an empty array throws.
	 */
	public DividendPaymentData(String[] fields) throws Exception {
		DividendPaymentData data = this;

		if (DividendSchedule.mode == 0) {
			data.dividendExpiry = new TradeDate(fields[0]);

			if (fields.length > 1 && ComboUtils.hasText(fields[1])) {
				dividendPayment = Double.parseDouble(fields[1]);

				if (DividendSchedule.mode == 0) {
					;
				} else {
					data = this;
					data.dividendPayment = Double.MAX_VALUE;
				}
			} else {
				data = this;
				data.dividendPayment = Double.MAX_VALUE;
			}
		} else {
			data.dividendPayment = Double.MAX_VALUE;
		}

		int length = fields.length;

		if (DividendSchedule.mode == 0) {
			if (length <= 2) {
				return;
			}

			length = ComboUtils.hasText(fields[2]) ? 1 : 0;
		}

		if (length != 0) {
			payDate = new TradeDate(fields[2]);
		}
	}

	/**
	 * False when the expiry is null or the amount still equals Double.MAX_VALUE; any other amount,
	 * including zero or a negative one, counts as complete.
	 */
	public boolean isComplete() {
		DividendPaymentData data = this;

		if (DividendSchedule.mode == 0) {
			if (data.dividendExpiry == null) {
				return false;
			}

			data = this;
		}

		double payment = data.dividendPayment;
		int order = payment > Double.MAX_VALUE ? 1 : payment == Double.MAX_VALUE ? 0 : -1;

		if (DividendSchedule.mode != 0) {
			return (order & 1) != 0;
		}

		if (order != 0) {
			return true;
		}

		return false;
	}

	public DividendPayment toDividendPayment() {
		// The pay date travels as text and is parsed again by DividendPayment, which logs the
		// failure and drops the pay date if parsing fails.
		return new DividendPayment(dividendPayment, dividendExpiry, payDate != null ? payDate.toText() : null);
	}

	@Override
	public String toString() {
		String str = null;
		StringBuilder stringbuilder = new StringBuilder().append("DivPaymentData exp=");

		if (DividendSchedule.mode == 0) {
			if (dividendExpiry == null) {
				str = null;
			} else {
				str = dividendExpiry.toText();
			}
		} else {
			str = dividendExpiry.toText();
		}

		stringbuilder = stringbuilder.append(str).append(" payDate=");

		if (DividendSchedule.mode == 0) {
			if (payDate == null) {
				str = null;
			} else {
				str = payDate.toText();
			}
		} else {
			str = payDate.toText();
		}

		return stringbuilder.append(str).append(" payment=").append(dividendPayment).toString();
	}
}
