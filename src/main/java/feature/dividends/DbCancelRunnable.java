package feature.dividends;

import jutils.CommonUtils;

class DbCancelRunnable implements Runnable {
	final PendingDataQuery owner;

	final QueryCallback callback;

	DbCancelRunnable(PendingDataQuery query, QueryCallback queryCallback) {
		owner = query;
		callback = queryCallback;
	}

	/**
	 * Reports the failure to the callback while holding the shared CommonUtils lock.
	 */
	public void run() {
		synchronized (CommonUtils.lock()) {
			callback.onFailed();
		}
	}
}
