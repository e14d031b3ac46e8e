package feature.dividends;

import java.util.List;

import jfix.LegAction;

/** The dividends known for one security; gives the payments that count for a valuation date. */
public class DividendProvider {
	public static final DividendProvider DEFAULT = new DividendProvider(DividendScheduleFilter.DEFAULT, LegAction.DEFAULT);

	private DividendScheduleFilter m_schedule;

	private final LegAction m_action;

	DividendProvider(DividendScheduleFilter schedule, LegAction action) {
		m_schedule = schedule;
		m_action = action;
	}

	public List paymentsFor(optionmodel.TradeDate date) {
		return m_schedule.filterPayments(date, m_action);
	}

	List getPayments() {
		return m_schedule.getPayments();
	}

	void setSchedule(DividendScheduleFilter schedule) {
		m_schedule = schedule;
	}
}
