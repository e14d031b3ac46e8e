package feature.dividends;

import jutils.ComboUtils;

class QueryFailedRunnable implements Runnable {
	final PendingDataQuery owner;

	final QueryCallback callback;

	QueryFailedRunnable(PendingDataQuery query, QueryCallback queryCallback) {
		owner = query;
		callback = queryCallback;
	}

	/**
	 * Reports the failure to the callback while holding the shared ComboUtils lock.
	 */
	public void run() {
		synchronized (ComboUtils.lock()) {
			callback.onFailed();
		}
	}
}
