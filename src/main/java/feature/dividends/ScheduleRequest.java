package feature.dividends;

import optionmodel.TradeDate;

/** Asks for the schedule of one security (its key) valued at a date. */
class ScheduleRequest {
	private final Object key;

	private final TradeDate date;

	ScheduleRequest(Object key, TradeDate date) {
		this.key = key;
		this.date = date;
	}

	Object getKey() {
		return key;
	}

	TradeDate getDate() {
		return date;
	}
}
