/*
 * Keeps an ordered list of DividendPayment objects and answers questions over it: whether an
 * expiry falls near a date, the plain and discounted sums of payments inside a date window, a text
 * trace of that discounting, and HTML or string summaries. addPayment keeps the list sorted by
 * expiry through DividendPayment.compareTo, and the window methods all rely on
 * DividendPayment.isPaidBetween. The static mode field is read across this package to choose
 * between branches; with its initial 0 each method takes the branch described in its comments.
 */
package feature.dividends;

import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import jutils.CalendarUtils;
import jutils.ComboUtils;
import jutils.DayCalendar;
import optionmodel.TradeDate;
import trader.common.tag.TagKeys;

public class DividendSchedule {
	/**
	 * Holds DividendPayment elements; the cast in getPayment fails if anything else is placed in
	 * the list through setPayments or the constructor.
	 */
	private List m_payments = new Vector();

	/**
	 * Milliseconds since the epoch, set at construction and by setLastUpdated.
	 */
	private long m_lastUpdated = System.currentTimeMillis();

	public List getPayments() {
		return m_payments;
	}

	public long getLastUpdated() {
		return m_lastUpdated;
	}

	public void setLastUpdated(long time) {
		m_lastUpdated = time;
	}

	/**
	 * Stores the given list itself, so later changes made by the caller show up here.
	 */
	public void setPayments(List payments) {
		m_payments = payments;
	}

	public int size() {
		return m_payments.size();
	}

	public boolean isEmpty() {
		return m_payments.isEmpty();
	}

	public DividendSchedule() {
	}

	public DividendSchedule(List payments) {
		m_payments = payments;
	}

	public DividendPayment getPayment(int index) {
		return (DividendPayment) m_payments.get(index);
	}

	/**
	 * Ignores a payment whose expiry is already present, since equality is by expiry, then
	 * re-sorts so the list stays in ascending expiry order.
	 */
	public void addPayment(DividendPayment payment) {
		boolean contained = m_payments.contains(payment);

		if (mode == 0) {
			if (contained) {
				return;
			}

			m_payments.add(payment);
		}

		Collections.sort(m_payments);
	}

	// true if some expiry lies within three days of the given date
	public boolean hasPaymentNear(TradeDate date) {
		// An exact gap of three days still counts: the absolute day difference is mapped to -1, 0
		// or 1 against 3, and any result up to 0 returns true, e.g. 2 or 3 days match while 4 days
		// do not.
		int i = 0;
		int order;

		for (i = 0; i < size(); ++i) {
			DividendPayment payment = getPayment(i);

			if (mode == 0) {
				long days = Math.abs(TradeDate.daysBetweenDates(date, payment.getDividendExpiry()));
				order = days < 3L ? -1 : days == 3L ? 0 : 1;

				if (mode != 0) {
					return order != 0;
				}

				if (order <= 0) {
					return true;
				}
			} else {
				break;
			}
		}

		return false;
	}

	/**
	 * Adds the raw amounts of payments inside the window with no discounting; an empty schedule
	 * gives 0.
	 */
	public double sumPaymentsBetween(GregorianCalendar start, GregorianCalendar end) {
		double total = 0.0D;
		int i = 0;

		for (i = 0; i < size(); ++i) {
			DividendPayment payment = getPayment(i);

			if (mode == 0) {
				if (payment.isPaidBetween(start, end)) {
					total += payment.getDividendPayment();
				}
			} else {
				break;
			}
		}

		return total;
	}

	/**
	 * For each payment in the window, days run from its pay date, or from the normalized expiry
	 * when no pay date is set, to the adjusted end, and the amount is multiplied by base raised to
	 * days/daysPerPeriod. Example: amount 1.0, base 1.05, 365 days and daysPerPeriod 365 give
	 * 1.05. If the date work throws, it is logged and days stays 0, so that payment counts at face
	 * value.
	 */
	public double discountedValueBetween(double base, GregorianCalendar start, GregorianCalendar end, double daysPerPeriod) {
		double total = 0.0D;
		int i = 0;

		for (i = 0; i < size(); ++i) {
			DividendPayment payment = getPayment(i);

			if (mode == 0) {
				if (payment.isPaidBetween(start, end)) {
					int days = 0;

					try {
						TradeDate date = payment.getPayDate();
						GregorianCalendar payCalendar;

						if (mode == 0) {
							if (date != null) {
								payCalendar = payment.getPayDate().toCalendar();
							} else {
								date = payment.getDividendExpiry();
								payCalendar = CalendarUtils.normalize(date.toCalendar());
							}
						} else {
							payCalendar = CalendarUtils.normalize(date.toCalendar());
						}

						days = (int) TradeDate.daysBetween(payCalendar, CalendarUtils.adjust(end));
					} catch (Exception e) {
						ComboUtils.logException(e);
					}

					total += payment.getDividendPayment() * Math.pow(base, days / daysPerPeriod);
				}
			} else {
				break;
			}
		}

		return total;
	}

	/**
	 * Builds the same terms as discountedValueBetween as text, one " - amount x^exponent" piece
	 * per payment, plus a note showing the move from expiry to pay date when a pay date is set.
	 */
	public StringBuffer describePaymentsBetween(GregorianCalendar start, GregorianCalendar end, double daysPerPeriod) {
		StringBuffer stringbuffer = new StringBuffer();
		int i = 0;

		for (i = 0; i < size(); ++i) {
			DividendPayment payment = getPayment(i);

			if (mode == 0) {
				if (payment.isPaidBetween(start, end)) {
					int days = 0;

					try {
						TradeDate date = payment.getPayDate();
						GregorianCalendar payCalendar;

						if (mode == 0) {
							if (date != null) {
								payCalendar = payment.getPayDate().toCalendar();
							} else {
								date = payment.getDividendExpiry();
								payCalendar = CalendarUtils.normalize(date.toCalendar());
							}
						} else {
							payCalendar = CalendarUtils.normalize(date.toCalendar());
						}

						days = (int) TradeDate.daysBetween(payCalendar, CalendarUtils.adjust(end));
					} catch (Exception e) {
						ComboUtils.logException(e);
					}

					// Integer days divided by a double, so the exponent keeps its fraction, e.g.
					// 182 over 365 gives about 0.4986.
					double exponent = days / daysPerPeriod;
					String note = "";

					if (payment.getPayDate() != null) {
						note = " (override pay date from " + DayCalendar.format(CalendarUtils.normalize(payment.getDividendExpiry().toCalendar())) + " to " + payment.getPayDate().toText() + ")";
					}

					stringbuffer.append(" - " + payment.getDividendPayment() + "x^" + exponent + note);
				}
			} else {
				break;
			}
		}

		return stringbuffer;
	}

	@Override
	public String toString() {
		StringBuffer stringbuffer = new StringBuffer("DividendSchedule [");
		int i = 0;

		for (i = 0; i < size(); ++i) {
			if (i > 0) {
				stringbuffer.append(", ");
			}

			DividendPayment payment = getPayment(i);
			StringBuilder stringbuilder = new StringBuilder().append(payment.getDividendPayment()).append("|x:").append(payment.getDividendExpiry().toText()).append("|p:");
			TradeDate date = payment.getPayDate();
			String str = null;

			if (mode == 0) {
				if (date == null) {
					str = "unknown";
				} else {
					date = payment.getPayDate();
					str = date.toText();
				}
			} else {
				str = date.toText();
			}

			stringbuffer.append(stringbuilder.append(str).toString());

			if (mode != 0) {
				break;
			}
		}

		return stringbuffer.append("]").toString();
	}

	/**
	 * Uses three columns (expiry, pay date, amount) when at least one payment has a pay date,
	 * otherwise two columns (expiry, amount); the header texts come from TagKeys.
	 */
	public String toHtmlTable() {
		StringBuffer stringbuffer = new StringBuffer("<html><table>");
		int first = hasPayDateOverride() ? 1 : 0;

		if (mode == 0) {
			if (first != 0) {
				stringbuffer.append("<tr><td><b>" + TagKeys.EXPIRY.getText() + "</b></td><td><b>" + TagKeys.PAY_DATE.getText() + "</b></td><td><b>" + TagKeys.AMOUNT.getText() + "</b></td></tr>");

				for (int i = 0; i < size(); ++i) {
					DividendPayment payment = getPayment(i);
					stringbuffer = stringbuffer.append("<tr><td>" + payment.getDividendExpiryText() + "</td>" + "<td>" + payment.getPayDateText() + "</td>" + "<td align=right>" + payment.getDividendPayment() + "</td>" + "</tr>");

					if (mode != 0) {
						return stringbuffer.toString();
					}
				}

				if (mode == 0) {
					stringbuffer.append("</table></html>");
					return stringbuffer.toString();
				}
			}

			// Two-column path: first is reset to 0 so the loop below starts at the first payment.
			stringbuffer.append("<tr><td><b>" + TagKeys.EXPIRY.getText() + "</b></td><td><b>" + TagKeys.AMOUNT.getText() + "</b></td></tr>");
			first = 0;
		}

		for (int i = first; i < size(); ++i) {
			DividendPayment payment = getPayment(i);
			stringbuffer = stringbuffer.append("<tr><td>" + payment.getDividendExpiryText() + "</td>" + "<td align=right>" + payment.getDividendPayment() + "</td>" + "</tr>");

			if (mode != 0) {
				return stringbuffer.toString();
			}
		}

		stringbuffer.append("</table></html>");
		return stringbuffer.toString();
	}

	/**
	 * True as soon as any payment carries its own pay date.
	 */
	private boolean hasPayDateOverride() {
		int i = 0;

		for (i = 0; i < size(); ++i) {
			DividendPayment payment = getPayment(i);

			if (mode == 0) {
				if (payment.getPayDate() != null) {
					return true;
				}
			} else {
				break;
			}
		}

		return false;
	}

	// branch selector consulted throughout this package; normally 0
	public static int mode = 0;
}
