package feature.dividends;

import jutils.CommonUtils;

class DbResultRunnable implements Runnable {
	final PendingDataQuery owner;

	final QueryCallback callback;

	DbResultRunnable(PendingDataQuery query, QueryCallback queryCallback) {
		owner = query;
		callback = queryCallback;
	}

	/**
	 * Delivers the query result to the callback while holding the shared CommonUtils lock.
	 */
	public void run() {
		synchronized (CommonUtils.lock()) {
			callback.onResult(PendingDataQuery.resultOf(owner));
		}
	}
}
