package feature.dividends;

import jutils.ComboUtils;

class QueryResultRunnable implements Runnable {
	final PendingDataQuery owner;

	final QueryCallback callback;

	QueryResultRunnable(PendingDataQuery query, QueryCallback queryCallback) {
		owner = query;
		callback = queryCallback;
	}

	/**
	 * Delivers the query result to the callback while holding the shared ComboUtils lock.
	 */
	public void run() {
		synchronized (ComboUtils.lock()) {
			callback.onResult(PendingDataQuery.resultOf(owner));
		}
	}
}
