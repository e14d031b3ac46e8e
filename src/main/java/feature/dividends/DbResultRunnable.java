package feature.dividends;

import jutils.ComboUtils;

class DbResultRunnable implements Runnable {
	final PendingDataQuery owner;

	final QueryCallback callback;

	DbResultRunnable(PendingDataQuery query, QueryCallback queryCallback) {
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
