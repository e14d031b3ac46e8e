package feature.dividends;

import jfix.LegAction;

/** One query sent to the back end: what it asked for, who waits, and the result once it came. */
class PendingDataQuery {
	final Object key;

	final LegAction action;

	final QueryCallback callback;

	private Object result;

	PendingDataQuery(Object key, LegAction action, QueryCallback callback) {
		this.key = key;
		this.action = action;
		this.callback = callback;
	}

	void setResult(Object result) {
		this.result = result;
	}

	static Object resultOf(PendingDataQuery query) {
		return query.result;
	}
}
